/*
 * Fetches a share URL for a promo and reports the outcome to analytics. payShareCoroutine builds
 * the request through PaymentFlow, then suspends until the outcome is known. An already finished
 * Success resumes at once with its data, a Failure resumes by throwing AsyncException, and any
 * other state subscribes a ResumeHandler on the coroutine's actor so it can resume later. The data
 * is passed to onShareUrl as a String and a PaymentsEvent with true is logged, while an
 * AsyncException instead logs a debug line and a PaymentsEvent with false. PayShareCoroutine only
 * stores the arguments and forwards them when launched.
 */
package app.chat.thread

import actions.model.Failure
import actions.model.Success
import app.analytics.payments.PaymentsEvent
import app.coroutine.resume.ResumeHandler
import app.dispatch3.ActorContextElement
import app.dispatch3.NoOpContext
import app.form.PaymentFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun payShareCoroutine(
    paymentFlow: PaymentFlow,
    promoId: String,
    processFlow: PaymentProcessFlow
) {
    try {
        val resultObject = paymentFlow.buildPayShareRequest(promoId)
        val itr = suspendCoroutine<Any?> { cont ->
            when (val outcome = resultObject.currentResult()) {
                is Success<*> -> {
                    // A result that is already available resumes immediately, without subscribing.
                    cont.resume(outcome.data)
                }
                is Failure<*> -> {
                    cont.resumeWithException(AsyncException(outcome.error))
                }
                else -> {
                    // Still pending: wait for the result on the current actor
                    val ctx2 = cont.context[NoOpContext.INSTANCE]!! as ActorContextElement
                    resultObject.subscribe(ctx2, ResumeHandler(cont, 6))
                }
            }
        }
        // The resumed value must be a String; any other type throws ClassCastException, which this
        // catch does not handle.
        processFlow.onShareUrl(itr as String)
        @Suppress("UNCHECKED_CAST")
        processFlow.logger.logEvent(
            PaymentsEvent(paymentFlow.state.analyticsData, true)
        )
    } catch (exception: AsyncException) {
        // AsyncException from the request or from onShareUrl still produces an analytics event,
        // flagged false.
        processFlow.log.debug("callPayShare failed: $exception")
        @Suppress("UNCHECKED_CAST")
        processFlow.logger.logEvent(
            PaymentsEvent(paymentFlow.state.analyticsData, false)
        )
    }
}

/**
 * The launch block of [payShareCoroutine]: PaymentProcessFlow.callPayShare passes it to
 * `flowActivity.launch` (the last argument is the unused completion).
 */
class PayShareCoroutine(
    private val paymentFlow: PaymentFlow,
    private val promoId: String,
    private val processFlow: PaymentProcessFlow,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        payShareCoroutine(paymentFlow, promoId, processFlow)
    }
}
