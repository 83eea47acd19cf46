package actions

import analytics9.TargetAnalyticData
import android.app.Activity
import kz.garroro.feature_qr_payment.target.QrPaymentTarget
import miniapp.core.MiniAppRoute

/**
 * The step an auth callback posts on its actor once sign-in has finished: [target] opens from
 * [host] with the analytics the sign-in was started with. For the QR payment target (kind 4) the
 * callback's clearFlows and container mode go with it, as the saved callback kept them; any other
 * kind (the pending OPay launch, 22) opens the route plainly, not for a result and with no mode.
 */
class FlowAction(
    private val target: MiniAppRoute,
    private val host: Activity,
    private val callback: Any?,
    private val analyticData: TargetAnalyticData,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            4 -> {
                val authCallback = callback as QrPaymentTarget.AuthResultCallback
                target.open(host, authCallback.clearFlows, authCallback.containerMode, analyticData)
            }
            else -> target.open(host, false, null, analyticData)
        }
    }
}
