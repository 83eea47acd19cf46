/*
 * Builds the qr_pay_funnel_cancel event from QrAnalyticsData, taking each value from the
 * same-named field; it is the only one here that sends reason, and it omits merchant_bonus.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

class QrPayFunnelCancelEvent constructor(
    analyticsData: QrAnalyticsData?
) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_cancel"
    /**
     * With null data every value is null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "bonus_usage" to analyticsData?.bonusUsage,
        "reason" to analyticsData?.reason
    )

}
