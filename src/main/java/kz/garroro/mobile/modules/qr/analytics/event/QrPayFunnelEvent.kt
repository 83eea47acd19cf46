/*
 * Builds the qr_pay_funnel_scan_qr event, sending only products and selected product.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData

class QrPayFunnelEvent constructor(
    val analyticsData: QrAnalyticsData?
) : AnalyticsEvent {

    override val name: String = "qr_pay_funnel_scan_qr"
    /**
     * selected_product falls back to "none" when the data or its field is null, while products
     * stays null.
     */
    override val parameters: Map<String, String?> = mapOf(
        "products" to analyticsData?.products,
        "selected_product" to (analyticsData?.selectedProduct ?: "none")
    )

}
