/*
 * QrClick event whose parameters getter returns the supplied analyticsData map without adding any
 * keys.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaymentMatrixCodeClickEvent(val analyticsData: Map<String, String>) : AnalyticsEvent {

    override val name = "QrClick"
    override val parameters get() = analyticsData
}
