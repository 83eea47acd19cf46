/*
 * Reports "informationMessageLinkClicked"; unlike the calculation and meter events, it passes a
 * non-null source and a nullable type to the base class.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData

internal class InformationMessageLinkClicked(
    source: String,
    type: String?,
    blockName: String?,
    analyticsData: AnalyticsData,
) : InfoblockBaseAnalyticsEvent(
    source = source,
    type = type,
    blockName = blockName,
    analyticsData = analyticsData,
) {
    override val name: String = "informationMessageLinkClicked"
}
