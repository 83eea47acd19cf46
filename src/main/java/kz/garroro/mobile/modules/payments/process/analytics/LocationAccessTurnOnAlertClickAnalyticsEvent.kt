/*
 * Builds the analytics event for a click on the alert that asks the user to turn location on. It
 * records the chosen option and the alert text alongside the checkout step, payment name and
 * payment id.
 */
package kz.garroro.mobile.modules.payments.process.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class LocationAccessTurnOnAlertClickAnalyticsEvent(
    product: String = "payments_checkout",
    checkoutStep: String?,
    paymentName: String?,
    paymentId: String?,
    option: String,
    alertText: String,
) : AnalyticsEvent {

    override val name: String = "location_access_request_alert_click"

    override val parameters: Map<String, String?> = mapOf(
        "product" to product,
        "checkout_step" to checkoutStep,
        "payment_name" to paymentName,
        "payment_id" to paymentId,
        "option" to option,
        "alert_text" to alertText,
    )
}
