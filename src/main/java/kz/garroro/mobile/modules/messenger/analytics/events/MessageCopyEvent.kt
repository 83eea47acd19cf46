/*
 * Push event with action messageCopy; msgParams is appended last, so any of its keys matching
 * action, messageId or group replace those fixed entries.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class MessageCopyEvent(messageId: String, group: String, msgParams: Map<String, String>) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "messageCopy",
        "messageId" to messageId,
        "group" to group
    ) + msgParams
}
