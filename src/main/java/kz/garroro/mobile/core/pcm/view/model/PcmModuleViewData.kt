/*
 * Sealed set of module payloads, one subclass per kind, so a when over it can cover promo, product
 * and offer without else.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferInfo
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo

sealed class PcmModuleViewData {

    class Promo(val data: PcmPromoInfo) : PcmModuleViewData()
    class Product(val data: PcmProductInfo) : PcmModuleViewData()
    class Offer(val data: PcmOfferInfo) : PcmModuleViewData()

}
