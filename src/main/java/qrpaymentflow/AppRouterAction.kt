package qrpaymentflow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.qr_payment.flow.QrPaymentFlow
import qr.payment.flow.AppRouterResponseHandler

/**
 * The launch block of QrPaymentFlow.startAppRouter, which passes it to `flowActivity.launch` (the last argument
 * is the unused completion): asks the app router where the scanned token or link leads and hands the route (or
 * the error) to the flow, through [AppRouterResponseHandler].
 */
class AppRouterAction(
    private val input: String,
    private val flow: QrPaymentFlow,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppRouterResponseHandler(input, flow).appRouterResponseHandling(scope)
    }
}
