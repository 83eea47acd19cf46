/*
 * Base for the infoblock events: each subclass supplies only its event name, and this class builds
 * the parameter map once, at construction, from its arguments and three entries read from the
 * analytics data.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal abstract class InfoblockBaseAnalyticsEvent(
    source: String? = null,
    type: String? = null,
    blockName: String?,
    analyticsData: AnalyticsData,
) : AnalyticsEvent {

    abstract override val name: String

    /**
     * All six keys are always in the map, and a null argument is kept as a null value rather than
     * left out.
     */
    override val parameters: Map<String, String?> = mapOf(
        "source" to source,
        "type" to type,
        "blockName" to blockName,
        "paymentCategory" to analyticsData["paymentCategory"],
        "paymentName" to analyticsData["paymentName"],
        "paymentId" to analyticsData["paymentId"],
    )
}
