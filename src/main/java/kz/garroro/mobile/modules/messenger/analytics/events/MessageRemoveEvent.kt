/*
 * Push event with action messageRemove; entries of msgParams replace any fixed key of the same
 * name, since they are added after the fixed map.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class MessageRemoveEvent(messageId: String, group: String, msgParams: Map<String, String>) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "messageRemove",
        "messageId" to messageId,
        "group" to group
    ) + msgParams
}
