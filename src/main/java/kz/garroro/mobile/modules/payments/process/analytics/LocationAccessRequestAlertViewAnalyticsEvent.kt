/*
 * Builds the analytics event logged when the location access request alert is shown. Its parameter
 * map has the same keys as the matching click event except option, and product defaults to
 * "payments_checkout".
 */
package kz.garroro.mobile.modules.payments.process.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class LocationAccessRequestAlertViewAnalyticsEvent(
    product: String = "payments_checkout",
    checkoutStep: String?,
    paymentName: String?,
    paymentId: String?,
) : AnalyticsEvent {

    override val name: String = "location_access_request_alert_view"

    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "checkout_step" to checkoutStep,
        "payment_name" to paymentName,
        "payment_id" to paymentId,
    )
}
