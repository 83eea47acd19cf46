/*
 * Push event with action confirmed receiving, recording the message, group, source value and
 * responseType.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

class MessageTransferReplyEvent(
    messageId: String,
    group: String,
    source: PushNavigationSource,
    responseType: String,
    msgParams: Map<String, String>
) : MessengerBaseEvent() {
    /**
     * msgParams is added last, so a key such as source in it wins over the value built here.
     */
    override val parameters = mapOf(
        "messageId" to messageId,
        "action" to "confirmed receiving",
        "group" to group,
        "source" to source.value,
        "responseType" to responseType
    ) + msgParams
}
