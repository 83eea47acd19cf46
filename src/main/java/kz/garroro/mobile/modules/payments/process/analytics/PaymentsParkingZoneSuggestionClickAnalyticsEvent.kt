/*
 * Builds the analytics event for a click on a parking zone suggestion, recording the chosen option
 * and whether a location was detected.
 */
package kz.garroro.mobile.modules.payments.process.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsParkingZoneSuggestionClickAnalyticsEvent(
    product: String = "payments_checkout",
    checkoutStep: String?,
    paymentName: String?,
    paymentId: String?,
    option: String,
    locationDetected: String?,
) : AnalyticsEvent {

    override val name: String = "payments_parking_zone_suggestion_click"
    /**
     * Because locationDetected is nullable here, the "location_detected" key may hold null, just
     * as the step, name and id keys may.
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
