/*
 * Push event with action viewed for one message; source is stored by its value string, and
 * msgParams merged last overrides any clashing keys.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

class MessageViewedEvent(
    messageId: String,
    group: String,
    source: PushNavigationSource,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    override val parameters = mapOf(
        "messageId" to messageId,
        "action" to "viewed",
        "group" to group,
        "source" to source.value
    ) + msgParams
}
