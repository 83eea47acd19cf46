/*
 * Client message that asks the server to turn one notification type on or off for a subscription.
 * toJSObject sends the type as its serverValue string, not as the enum name.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class SubscriptionNotificationEnable(
    val subscriptionId: String,
    val notificationType: NotificationType,
    val isTurnOn: Boolean
) : ClientMessage {
    override val action: String get() = "SUBSCRIPTION_NOTIFICATION_ENABLE"

    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString("subscriptionId", subscriptionId)
            it.putString("notificationType", notificationType.serverValue)
            it.putBoolean("isTurnOn", isTurnOn)
        }
    }
}
