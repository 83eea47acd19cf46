/*
 * Push event with action marked as read from push, with msgParams merged last over the fixed keys.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class NotificationMarkedAsReadEvent(messageId: String, group: String, msgParams: Map<String, String>) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "marked as read from push"
    ) + msgParams
}
