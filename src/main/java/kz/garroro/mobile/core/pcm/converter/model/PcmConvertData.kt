/*
 * Wraps converted product, promo or offer info in one sealed type and derives a sort priority from
 * each wrapped item's view data.
 */
package kz.garroro.mobile.core.pcm.converter.model

import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferInfo
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo

sealed class PcmConvertData {

    class Product(val data: PcmProductInfo) : PcmConvertData()

    class Promo(val data: PcmPromoInfo) : PcmConvertData()

    class Offer(val data: PcmOfferInfo) : PcmConvertData()

    /**
     * Product takes the first view entry's priority and throws on an empty list, while Promo and
     * Offer take the lowest priority or -1 when empty.
     */
    val priority: Int
        get() = when (this) {
            is Product -> this.data.viewData.first().priority
            is Promo -> this.data.viewData.minByOrNull { it.priority }?.priority ?: -1
            is Offer -> this.data.viewData.minByOrNull { it.priority }?.priority ?: -1
        }
}
