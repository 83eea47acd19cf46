/*
 * Client message that asks to load payment parameters for one subscription. Its JSON body carries
 * only the subscription id, and the action string selects the request type.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class ParametersRequest(
    val subscriptionId: String
) : ClientMessage {

    override val action: String = "LOAD_PAYMENT_PARAMETERS"
    override fun toJSObject(): JSObject {
        return JSObject()
            .putString("subscriptionId", subscriptionId)
    }
}
