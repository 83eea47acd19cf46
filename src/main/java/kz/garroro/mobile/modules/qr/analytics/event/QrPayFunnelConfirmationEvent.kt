/*
 * Builds the qr_pay_funnel_confirmation event from QrAnalyticsData; unlike the complete event it
 * leaves out bonus_usage.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

class QrPayFunnelConfirmationEvent constructor(
    analyticsData: QrAnalyticsData?
) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_confirmation"
    /**
     * A null analyticsData still gives all six keys, each with a null value.
     */
    override val parameters: Map<String, String?> = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "merchant_bonus" to analyticsData?.merchantBonus
    )

}
