/*
 * Push analytics event for a link clicked in a message, recording the group, the source's value,
 * the link and an optional banner, with msgParams merged in last.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

class MessageLinkClickedEvent(
    messageId: String,
    group: String,
    source: PushNavigationSource,
    link: String,
    msgParams: Map<String, String>,
    clickedBanner: String? = null
) : MessengerBaseEvent() {
    /**
     * When no banner is given, clicked_banner stays in the map with a null value rather than being
     * dropped.
     */
    override val parameters = mapOf(
        "messageId" to messageId,
        "action" to "clicked link",
        "group" to group,
        "source" to source.value,
        "link" to link,
        "clicked_banner" to clickedBanner
    ) + msgParams
}
