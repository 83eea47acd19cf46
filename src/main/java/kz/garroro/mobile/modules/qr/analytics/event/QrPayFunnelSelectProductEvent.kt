/*
 * Builds the qr_pay_funnel_select_product event from QrAnalyticsData; its keys match the
 * confirmation event's, including merchant_bonus but not bonus_usage.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

class QrPayFunnelSelectProductEvent constructor(
    analyticsData: QrAnalyticsData?
) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_select_product"
    /**
     * If analyticsData is null, every one of the six values is null.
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
