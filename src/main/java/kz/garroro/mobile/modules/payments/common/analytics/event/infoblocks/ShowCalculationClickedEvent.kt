/*
 * Reports the event "showCalculationClicked" with a block name and payment data; the base class
 * leaves source and type null.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks

import kz.garroro.mobile.common.AnalyticsData

internal class ShowCalculationClickedEvent(
    blockName: String?,
    analyticsData: AnalyticsData,
) : InfoblockBaseAnalyticsEvent(
    blockName = blockName,
    analyticsData = analyticsData,
) {
    override val name: String = "showCalculationClicked"
}
