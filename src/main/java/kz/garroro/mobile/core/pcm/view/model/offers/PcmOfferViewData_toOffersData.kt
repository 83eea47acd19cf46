/*
 * Converts wrapped offer entries into display items in the same order. For each entry it copies
 * the four offer fields from the wrapper's data one-to-one.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

import kz.garroro.mobile.core.pcm.view.model.PcmViewData

fun List<PcmViewData<PcmOfferData>>.toOffersData(): List<PcmOfferItemViewData> =
    map { it.toOffersData() }

private fun PcmViewData<PcmOfferData>.toOffersData(): PcmOfferItemViewData =
    PcmOfferItemViewData(
        title = this.data.title,
        desc = this.data.desc,
        imageUrl = this.data.imageUrl,
        actionUrl = this.data.actionUrl
    )
