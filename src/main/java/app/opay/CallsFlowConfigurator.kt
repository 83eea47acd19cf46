/*
 * Hands a deep link to a flow step. Id 0 passes it with the ExecuteScope to
 * OPayFlow.startDeepLinkStep, and any other id stores it on a CallsFlow, then starts that flow.
 */
package app.opay

import app.chat.model2.DeepLink2
import app.fragment3.ExecuteScope
import kz.garroro.mobile.calls.config.flow.CallsFlow
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow

class CallsFlowConfigurator(@JvmField val deepLink: DeepLink2, @JvmField val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> OPayFlow.startDeepLinkStep(deepLink, p1 as ExecuteScope)
        else -> {
            val flow = p1 as CallsFlow
            flow.data = deepLink
            flow.start(flow.targetAnalyticData)
            Unit
        }
    }
}
