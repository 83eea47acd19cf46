/*
 * Pageview event with a payment type and an optional category; a null category still appears under
 * the "paymentCategory" key.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaymentCategoryEvent(val type: String, val category: String? = null) : AnalyticsEvent {

    override val name = "pageview"
    override val parameters = mapOf("type" to type, "paymentCategory" to category)
}
