/*
 * Converts promo view data into carousel item view data in the same order, copying the displayed
 * fields and packing each entry's campaignId, objectId and trigger into a PcmAnalyticsData.
 */
package kz.garroro.mobile.core.pcm.view.model.promo

import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

fun List<PcmViewData<PcmPromoData>>.toCarouselData(): List<PcmPromoItemViewData> {
    return this.map { item -> item.toCarouselData() }
}

private fun PcmViewData<PcmPromoData>.toCarouselData(): PcmPromoItemViewData =
    PcmPromoItemViewData(
        data.title,
        data.desc,
        data.imageUrl,
        data.actionUrl,
        PcmAnalyticsData(campaignId, objectId, trigger)
    )
