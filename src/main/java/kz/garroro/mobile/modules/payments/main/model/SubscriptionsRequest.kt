/*
 * Builds the PAY_SUBSCRIPTIONS client message, sending the nullable region id under the regionId
 * JSON key.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionsRequest(val regionId: String?) : ClientMessage {
    override val action = "PAY_SUBSCRIPTIONS"
    override fun toJSObject() = JSObject()
        .putString("regionId", regionId)
}
