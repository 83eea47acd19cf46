/*
 * Requests one subscription by its id as a ClientMessage under the SUBSCRIPTION_V2 action.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionGetRequest(
    val subscriptionId: String
) : ClientMessage {

    override fun toJSObject(): JSObject {
        // The id is the only payload field.
        return JSObject().putString("subscriptionId", subscriptionId)
    }

    override val action: String = "SUBSCRIPTION_V2"
}
