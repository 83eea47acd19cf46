/*
 * Builds the qr_swipe_new_account_list event from offer items.
 */
package kz.garroro.mobile.modules.qr.analytics.event

import kz.garroro.mobile.common.analytics.AnalyticsEvent
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData

class QrSwipeNewAccountListEvent constructor(
    products: List<PcmOfferItemViewData>,
) : AnalyticsEvent {

    override val name: String = "qr_swipe_new_account_list"
    /**
     * Aliases of offers whose actionUrl matches a QrProduct, comma-joined; "none" if none match.
     */
    override val parameters: Map<String, String> = mapOf(
            "products" to products.toAnalytics()
        )
}
