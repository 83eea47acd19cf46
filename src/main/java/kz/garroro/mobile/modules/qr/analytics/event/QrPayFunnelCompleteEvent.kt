/*
 * Builds the qr_pay_funnel_complete event from QrAnalyticsData, sending products, selected
 * product, payment type, transaction id, merchant, bonus usage and merchant bonus.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

class QrPayFunnelCompleteEvent constructor(
    analyticsData: QrAnalyticsData?
) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_complete"
    /**
     * A value is null when analyticsData or its field is null, but all seven keys are always
     * present.
     */
    override val parameters: Map<String, String?> = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "bonus_usage" to analyticsData?.bonusUsage,
        "merchant_bonus" to analyticsData?.merchantBonus
    )

}
