/*
 * Maps wrapped product entries to carousel items in the same order. It copies the product fields
 * and builds analytics data from the wrapper's campaignId, objectId and trigger, together with the
 * product id.
 */
package kz.garroro.mobile.core.pcm.view.model.products

import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.pcm.view.model.PcmViewData

fun List<PcmViewData<PcmProductData>>.toCarouselData(): List<PcmProductItemViewData> =
    map { it.toCarouselData() }

/**
 * A null badge list becomes an empty list, which leaves both badge URLs null. productId is taken
 * from data.id, the same value as the item's id.
 */
private fun PcmViewData<PcmProductData>.toCarouselData(): PcmProductItemViewData =
    PcmProductItemViewData(
        id = this.data.id,
        title = this.data.title,
        imageUrl = this.data.imageUrl,
        actionUrl = this.data.actionUrl,
        payment = this.data.payment,
        price = this.data.price,
        months = this.data.months,
        badges = this.data.badges ?: emptyList(),
        analyticsData = PcmProductAnalyticsData(
            campaignId = this.campaignId,
            objectId = this.objectId,
            productId = this.data.id,
            trigger = this.trigger
        )
    )
