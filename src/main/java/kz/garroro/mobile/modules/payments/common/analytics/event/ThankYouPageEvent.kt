/*
 * button_click event naming the pressed button, merged with analyticsData, which wins if it also
 * has a "button_name" key.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class ThankYouPageEvent(
    val buttonLabel: String?,
    val analyticsData: Map<String, String>
) : AnalyticsEvent {

    override val name = "button_click"
    override val parameters = mapOf("button_name" to buttonLabel) + analyticsData
}
