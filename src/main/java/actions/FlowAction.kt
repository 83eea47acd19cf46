package actions

import analytics9.TargetAnalyticData
import android.app.Activity
import kz.garroro.feature_qr.navigation.QrBillTarget
import kz.garroro.feature_qr.navigation.QrScanTarget
import kz.garroro.feature_qr_payment.target.QrPaymentTarget
import miniapp.core.MiniAppRoute

/**
 * The step an auth callback posts on its actor once sign-in has finished: [target] opens from
 * [host] with the analytics the sign-in was started with. The QR targets' callbacks pass their
 * clearFlows (kind 2 the bill target's, kind 3 the scan target's); for the QR payment target
 * (kind 4) the callback's clearFlows and container mode go with it, as the saved callback kept
 * them; any other kind (the pending OPay launch, 22) opens the route plainly, not for a result and
 * with no mode.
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
            2 -> target.open(host, (callback as QrBillTarget.AuthResultCallback).clearFlows, null, analyticData)
            3 -> target.open(host, (callback as QrScanTarget.AuthResultCallback).clearFlows, null, analyticData)
            4 -> {
                val authCallback = callback as QrPaymentTarget.AuthResultCallback
                target.open(host, authCallback.clearFlows, authCallback.containerMode, analyticData)
            }
            else -> target.open(host, false, null, analyticData)
        }
    }
}
