/*
 * Builds the analytics event logged when a parking zone suggestion is shown, using the same keys
 * as the click event.
 */
package kz.garroro.mobile.modules.payments.process.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsParkingZoneSuggestionViewAnalyticsEvent(
    product: String = "payments_checkout",
    checkoutStep: String?,
    paymentName: String?,
    paymentId: String?,
    option: String,
    locationDetected: String,
) : AnalyticsEvent {

    override val name: String = "payments_parking_zone_suggestion_view"

    /**
     * Unlike in the click event, locationDetected is non-null here, so "location_detected" always
     * holds a value.
     */
    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "checkout_step" to checkoutStep,
        "payment_name" to paymentName,
        "payment_id" to paymentId,
        "option" to option,
        "location_detected" to locationDetected,
    )
}
