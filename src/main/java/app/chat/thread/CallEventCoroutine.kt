/*
 * Runs one navigation event for a payment page and routes its outcome. callEventCoroutine asks
 * PaymentFlow.processPaymentOption for the event's result, hands that result to
 * processActionResult with onComplete, logs it and then runs onDone. An AsyncException goes to
 * processError together with the event's actionId. CallEventCoroutine only captures these
 * arguments and forwards them when it is launched.
 */
package app.chat.thread

import app.form.PageIndex
import app.form.PaymentFlow
import app.payment.model.NavigationEvent
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import app.payment.model.ValidationError
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun callEventCoroutine(
    paymentFlow: PaymentFlow,
    pageIndex: PageIndex,
    event: NavigationEvent,
    processFlow: PaymentProcessFlow,
    onComplete: ((ValidationError?) -> Unit)?,
    onDone: Function0<Unit>?
) {
    // Only AsyncException is caught here, so exceptions of any other type propagate to the
    // launching scope.
    try {
        val result = paymentFlow.processPaymentOption(pageIndex, event)
        processFlow.processActionResult(pageIndex, result, null, onComplete)
        processFlow.log.debug("callEvent: $result")
        // onDone runs only after the result has been processed without an AsyncException, so it
        // never runs on the error path.
        if (onDone != null) {
            onDone()
        }
    } catch (exception: AsyncException) {
        // The debug log and onDone are both skipped when processPaymentOption or
        // processActionResult throws.
        processFlow.log.debug("callEvent failed: $exception")
        processFlow.processError(pageIndex, event.actionId, exception.error, onComplete)
    }
}

/**
 * The launch block of [callEventCoroutine]: PaymentProcessFlow.callEvent passes it to
 * `flowActivity.launch` (the last argument is the unused completion).
 */
class CallEventCoroutine(
    private val paymentFlow: PaymentFlow,
    private val pageIndex: PageIndex,
    private val event: NavigationEvent,
    private val processFlow: PaymentProcessFlow,
    private val onComplete: ((ValidationError?) -> Unit)?,
    private val onDone: Function0<Unit>?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callEventCoroutine(paymentFlow, pageIndex, event, processFlow, onComplete, onDone)
    }
}
