/*
 * Builds the qr_pay_error event from a QrAnalyticsData snapshot, each key taking the same-named
 * field; among these funnel events only this one sends checkout_step.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

class QrPayErrorEvent constructor(
    analyticsData: QrAnalyticsData?
) : AnalyticsEvent {

    override val name: String = "qr_pay_error"
    /**
     * A null analyticsData gives a map of eight keys, all with null values, not an empty map.
     */
    override val parameters: Map<String, String?> = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to analyticsData?.selectedProduct,
        "payment_type" to analyticsData?.paymentType,
        "transaction_id" to analyticsData?.transactionId,
        "merchant" to analyticsData?.merchant,
        "merchant_bonus" to analyticsData?.merchantBonus,
        "bonus_usage" to analyticsData?.bonusUsage,
        "checkout_step" to analyticsData?.checkoutStep
    )
}
