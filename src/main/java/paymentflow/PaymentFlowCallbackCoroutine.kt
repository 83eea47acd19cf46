package paymentflow

import app.chat.thread.ActionResultCoroutine
import app.form.PageIndex
import app.form.PaymentFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

/**
 * The launch block of PaymentProcessFlow.getTypDataAction: it runs [ActionResultCoroutine], which
 * fetches the thank-you page data and passes it (or an empty success) to processActionResult
 * (the last argument is the unused completion).
 */
class PaymentFlowCallbackCoroutine(
    private val controller: PaymentFlow,
    private val flow: PaymentProcessFlow,
    private val pageIndex: PageIndex,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ActionResultCoroutine(controller, flow, pageIndex)
    }
}
