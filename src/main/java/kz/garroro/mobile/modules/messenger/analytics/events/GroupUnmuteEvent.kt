/*
 * Push analytics event carrying action groupNotificationsOn and the given group.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class GroupUnmuteEvent(group: String) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "groupNotificationsOn",
        "group" to group
    )
}
