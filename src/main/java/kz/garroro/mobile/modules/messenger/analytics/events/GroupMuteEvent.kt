/*
 * Push analytics event carrying action groupNotificationsOff and the group passed in.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class GroupMuteEvent(group: String) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "groupNotificationsOff",
        "group" to group
    )
}
