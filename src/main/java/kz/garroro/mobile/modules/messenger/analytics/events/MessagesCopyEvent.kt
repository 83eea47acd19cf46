/*
 * Push event with action messagesCopy, carrying only the group name.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class MessagesCopyEvent(group: String) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "messagesCopy",
        "group" to group
    )
}
