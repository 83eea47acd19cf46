/*
 * Client message that asks the server to rename a subscription, sending its id and the new name as
 * the two string fields of the SUBSCRIPTION_RENAME action.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionRenameRequest(
    val subscriptionId: String,
    val subscriptionName: String
) : ClientMessage {
    override val action: String get() = "SUBSCRIPTION_RENAME"

    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString("subscriptionId", subscriptionId)
            it.putString("subscriptionName", subscriptionName)
        }
    }
}
