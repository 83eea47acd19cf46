/*
 * CheckedBalance event with the checkout step plus analyticsData; an analyticsData entry named
 * "checkoutStep" would replace the step value.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaymentCheckedBalanceEvent(
    val step: String?,
    val analyticsData: Map<String, String>
) : AnalyticsEvent {

    override val name = "CheckedBalance"
    override val parameters = mapOf("checkoutStep" to step) + analyticsData
}
