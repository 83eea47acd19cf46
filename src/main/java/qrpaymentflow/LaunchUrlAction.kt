package qrpaymentflow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.qr_payment.flow.QrPaymentFlow
import qr.payment.flow.LaunchResponseHandler

/**
 * The launch block of QrPaymentFlow.callLaunchAction, which passes it to `flowActivity.launch` (the last
 * argument is the unused completion): asks what the launch link starts and hands the answer (or the error) to
 * the flow, through [LaunchResponseHandler].
 */
class LaunchUrlAction(
    private val launchUrl: String,
    private val flow: QrPaymentFlow,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LaunchResponseHandler(launchUrl, flow).launchResponseHandling(scope)
    }
}
