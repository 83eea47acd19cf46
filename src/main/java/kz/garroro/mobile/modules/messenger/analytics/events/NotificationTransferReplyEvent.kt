/*
 * Push event for a receipt confirmed from a notification; type is a fixed constant, and a type key
 * in msgParams would override it.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class NotificationTransferReplyEvent(
    messageId: String,
    group: String,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "confirmed receiving from push",
        "type" to "TRANSFER_GOLD_TO_GOLD_RECIPIENT_REPLY"
    ) + msgParams
}
