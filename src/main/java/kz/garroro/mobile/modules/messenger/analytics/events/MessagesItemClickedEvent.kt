/*
 * Records a click on a link in a message's product item under the event name push_item_view; it
 * implements AnalyticsEvent directly, so it has no send method like the push events do.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

class MessagesItemClickedEvent(
    messageId: String,
    group: String,
    link: String,
    source: PushNavigationSource,
    analyticsData: ProductAnalyticsData,
    msgParams: Map<String, String>
) : AnalyticsEvent {
    override val name = "push_item_view"
    /**
     * listSize is turned into text, so 12 becomes "12"; a null productPosition stays in the map as
     * a null value, and msgParams overrides clashing keys.
     */
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "group" to group,
        "link" to link,
        "action" to "clicked link",
        "source" to source.value,
        "productSKU" to analyticsData.productSKU,
        "listSize" to analyticsData.listSize.toString(),
        "productPosition" to analyticsData.productPosition?.toString()
    ) + msgParams
}
