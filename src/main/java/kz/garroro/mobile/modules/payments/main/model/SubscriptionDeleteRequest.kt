/*
 * Describes a request that deletes a subscription: it exposes a fixed action name and serializes
 * its four fields into a JSObject, with each key matching its field name.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionDeleteRequest(
    val subscriptionId: String,
    val subscriptionType: SubscriptionType?,
    val serviceId: String,
    val unsubscribeInvoice: Boolean?
) : ClientMessage {

    override val action = "SUBSCRIPTION_DELETE_V2"

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("subscriptionId", subscriptionId)
            // The enum's serverValue is sent rather than its name, and a null type passes null to
            // putString.
            putString("subscriptionType", subscriptionType?.serverValue)
            putString("serviceId", serviceId)
            putBoolean("unsubscribeInvoice", unsubscribeInvoice)
        }
    }
}
