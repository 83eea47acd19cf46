/*
 * Push analytics event carrying action groupRemove and the group passed in.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class GroupRemovedEvent(group: String) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "action" to "groupRemove",
        "group" to group
    )
}
