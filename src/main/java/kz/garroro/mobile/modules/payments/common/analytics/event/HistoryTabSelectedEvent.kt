package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The payments screen's history tab was selected (a page view, like PaymentCategoryEvent for the categories tab).
 */
class HistoryTabSelectedEvent : AnalyticsEvent {

    override val name = "pageview"
    override val parameters = mapOf("type" to "PaymentsHistory")
}
