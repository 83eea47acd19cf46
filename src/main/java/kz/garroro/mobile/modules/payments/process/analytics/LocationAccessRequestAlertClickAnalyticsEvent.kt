/*
 * Builds the analytics event for a click on the location access request alert, turning the
 * constructor arguments into a fixed parameter map.
 */
package kz.garroro.mobile.modules.payments.process.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class LocationAccessRequestAlertClickAnalyticsEvent(
    product: String = "payments_checkout",
    checkoutStep: String?,
    paymentName: String?,
    paymentId: String?,
    option: String,
) : AnalyticsEvent {

    override val name: String = "location_access_request_alert_click"

    /**
     * A null checkoutStep, paymentName or paymentId stays in the map as a null value, and product
     * falls back to "payments_checkout".
     */
    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "checkout_step" to checkoutStep,
        "payment_name" to paymentName,
        "payment_id" to paymentId,
        "option" to option,
    )
}
