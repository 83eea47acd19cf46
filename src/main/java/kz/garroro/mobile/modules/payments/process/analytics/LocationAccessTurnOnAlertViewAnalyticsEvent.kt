/*
 * Builds the analytics event logged when the alert that asks the user to turn location on is
 * shown. Its parameter map records alertText, which cannot be null, together with the checkout
 * step, payment name and payment id.
 */
package kz.garroro.mobile.modules.payments.process.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class LocationAccessTurnOnAlertViewAnalyticsEvent(
    product: String = "payments_checkout",
    checkoutStep: String?,
    paymentName: String?,
    paymentId: String?,
    alertText: String,
) : AnalyticsEvent {

    override val name: String = "location_access_turn_on_alert_view"

    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "checkout_step" to checkoutStep,
        "payment_name" to paymentName,
        "payment_id" to paymentId,
        "alert_text" to alertText,
    )
}
