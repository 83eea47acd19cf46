/*
 * Pageview event for a checkout step; the fixed type and step keys are merged with analyticsData,
 * whose entries replace them on duplicate keys.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaymentCheckOutEvent(
    val step: String?,
    val analyticsData: Map<String, String>
) : AnalyticsEvent {

    override val name = "pageview"
    override val parameters = mapOf(
        "type" to "checkout",
        "checkoutStep" to step,
    ) + analyticsData
}
