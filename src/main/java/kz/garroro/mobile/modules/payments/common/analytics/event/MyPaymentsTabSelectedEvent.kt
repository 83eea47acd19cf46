/*
 * Sends the shared "pageview" name with type "MyPayments", so analytics tells this view apart by
 * its parameter.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * The payments screen's my
 */
class MyPaymentsTabSelectedEvent : AnalyticsEvent {

    override val name = "pageview"
    override val parameters = mapOf("type" to "MyPayments")
}
