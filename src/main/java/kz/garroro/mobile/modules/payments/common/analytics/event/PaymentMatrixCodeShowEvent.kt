/*
 * Event for a shown payment code, with its name, status and error message; null analyticsData
 * counts as an empty map.
 */
package kz.garroro.mobile.modules.payments.common.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent

class PaymentMatrixCodeShowEvent(
    val paymentName: String?,
    val paymentStatus: String? = null,
    val errorMessage: String? = null,
    val analyticsData: Map<String, String>? = emptyMap()
) : AnalyticsEvent {

    override val name = "pageView"
    /**
     * analyticsData is added last, so its entries override paymentName, paymentStatus or
     * errorMessage when a key repeats.
     */
    override val parameters = mapOf(
        "paymentName" to paymentName,
        "paymentStatus" to paymentStatus,
        "errorMessage" to errorMessage,
    ) + (analyticsData ?: emptyMap())
}
