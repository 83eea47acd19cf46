/*
 * Records that a message's product item was viewed, under the name push_item_view, and defines
 * equality over the message id, group and product data. Source and msgParams are left out of both
 * equals and hashCode, so two views of the same item in the same list position compare equal.
 */
package kz.garroro.mobile.modules.messenger.analytics.events

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource

class MessagesItemViewedEvent(
    val messageId: String,
    val group: String,
    val source: PushNavigationSource,
    val analyticsData: ProductAnalyticsData,
    msgParams: Map<String, String>
) : AnalyticsEvent {
    override val name = "push_item_view"
    override val parameters: Map<String, String?> = mapOf(
        "messageId" to messageId,
        "group" to group,
        "action" to "viewed",
        "source" to source.value,
        "productSKU" to analyticsData.productSKU,
        "listSize" to analyticsData.listSize.toString(),
        "productPosition" to analyticsData.productPosition?.toString()
    ) + msgParams

    /**
     * Combines hashes with the factor 31; a null productPosition adds no step, while equals still
     * tells null apart from a value, so equal events always share a hash.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + analyticsData.productSKU.hashCode()
        result = 31 * result + analyticsData.listSize
        analyticsData.productPosition?.let { result = 31 * result + it }
        return result
    }

    /**
     * Two events differing only in source or msgParams are equal, so a HashSet keeps just one of
     * them.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MessagesItemViewedEvent) {
            return other.messageId == messageId
                && other.group == group
                && other.analyticsData.productSKU == analyticsData.productSKU
                && other.analyticsData.listSize == analyticsData.listSize
                && other.analyticsData.productPosition == analyticsData.productPosition
        }
        return false
    }
}
