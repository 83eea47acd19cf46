package app.alipay

import analytics9.TargetAnalyticData
import android.os.Bundle
import app.marker.OPayAuthFlow
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow

/**
 * A flow function handed to navigateToFlow, run on the flow once it is opened; [kind] selects
 * which one. Only kind 8 (OPayAuthFlow with an active session) is known here.
 */
class DispatchLambda(
    val kind: Int,
    val bundle: Any?,
    val target: Any?,
    val analyticData: Any?,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            // The auth target's link is the OPay url; the JS return callback and the module name
            // come in the route's bundle under the keys OPayFlow keeps them by (JsReturnAction puts
            // the callback there). init has to run before start, which reads the url.
            8 -> {
                val flow = p1 as OPayFlow
                val extras = bundle as Bundle?
                flow.init(
                    (target as OPayAuthFlow).authTarget,
                    extras?.getString("kz.garroro.mobile.opay#bundle_key_js_return_callback"),
                    extras?.getString("kz.garroro.mobile.opay#bundle_key_module_name")
                )
                flow.start(analyticData as TargetAnalyticData)
            }

            else -> throw IllegalStateException("Unknown DispatchLambda kind $kind")
        }
    }
}
