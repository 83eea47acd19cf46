/*
 * Builds the analytics event named payments_template_click for checkout. Unlike the other events,
 * it has no product parameter.
 */
package kz.garroro.mobile.modules.payments.process.analytics

import kz.garroro.mobile.common.analytics.AnalyticsEvent

internal class PaymentsTimeTemplateClickAnalyticsEvent(
    checkoutStep: String?,
    paymentName: String?,
    paymentId: String?,
    tab: Int
) : AnalyticsEvent {

    override val name: String = "payments_template_click"

    /**
     * The tab index is sent as text under "option", so a tab of 2 is sent as "2".
     */
    override val parameters: Map<String, String?> = mapOf(
        "checkout_step" to checkoutStep,
        "payment_name" to paymentName,
        "payment_id" to paymentId,
        "option" to tab.toString(),
    )
}
