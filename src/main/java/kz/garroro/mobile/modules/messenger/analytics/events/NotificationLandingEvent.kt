/*
 * Push event for a link clicked at a notification; a null group, type or url stays in the map as a
 * null value.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

class NotificationLandingEvent(
    messageId: String,
    group: String?,
    type: String?,
    url: String?,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "clicked link at push",
        "type" to type,
        "link" to url
    ) + msgParams
}
