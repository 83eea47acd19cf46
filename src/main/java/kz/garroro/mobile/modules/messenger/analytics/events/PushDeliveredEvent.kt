/*
 * Push event with action delivered for one message, with msgParams merged in after the fixed
 * entries.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class PushDeliveredEvent(
    messageId: String,
    group: String,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "messageId" to messageId,
        "action" to "delivered",
        "group" to group
    ) + msgParams
}
