package authflow

import analytics9.TargetAnalyticData
import android.app.Activity
import kz.garroro.feature_qr.navigation.QrBillTarget
import kz.garroro.feature_qr.navigation.QrScanTarget
import miniapp.core.MiniAppRoute

/**
 * The step the QR targets' auth callbacks post on the activity's actor once sign-in has finished:
 * the QR route opens from [host] with the callback's clearFlows and the analytics the sign-in was
 * started with (kind 2 the bill target's callback, kind 3 the scan target's).
 */
class AuthFlowAction(
    private val target: MiniAppRoute,
    private val host: Activity,
    private val callback: Any?,
    private val analyticData: TargetAnalyticData,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val clearFlows = when (kind) {
            2 -> (callback as QrBillTarget.AuthResultCallback).clearFlows
            3 -> (callback as QrScanTarget.AuthResultCallback).clearFlows
            else -> false
        }
        target.open(host, clearFlows, null, analyticData)
    }
}
