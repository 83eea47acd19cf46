/*
 * Callbacks for tapping one offer and for swiping through an offer list.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferItemViewData

interface OfferAct {

    fun onOfferClick(offer: PcmOfferItemViewData)
    fun onOfferListSwipe(items: List<PcmOfferItemViewData>)
}
