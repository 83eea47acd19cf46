/*
 * Push event with action messagesRemove, carrying only the group name.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class MessagesRemovedEvent(group: String) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "messagesRemove",
        "group" to group
    )
}
