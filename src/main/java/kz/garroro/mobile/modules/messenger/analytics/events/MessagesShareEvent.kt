/*
 * Push event with action messagesShare, carrying only the group name.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class MessagesShareEvent(group: String) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "messagesShare",
        "group" to group
    )
}
