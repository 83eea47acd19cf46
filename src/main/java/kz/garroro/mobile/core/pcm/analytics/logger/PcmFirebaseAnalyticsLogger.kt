package kz.garroro.mobile.core.pcm.analytics.logger

import kz.garroro.mobile.common.analytics.AnalyticsImpl
import kz.garroro.mobile.core.pcm.analytics.events.PcmFirebaseAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.events.PcmProductAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction

internal class PcmFirebaseAnalyticsLogger {

    private val viewedProductIds = mutableSetOf<String>()
    private val viewedCampaignIds = mutableSetOf<String>()
    private val analytics = AnalyticsImpl()

    fun log(event: PcmProductAnalyticEvent) {
        // Клики нужно залогировать все,
        // но вьюхи нужно залогировать только для уникальных продуктов
        if (event.action == PcmAnalyticAction.CLICKED
            || viewedProductIds.add(event.productId)) {
            analytics.log(event)
        }
    }

    fun log(event: PcmFirebaseAnalyticsData) {
        // Клики нужно залогировать все,
        // но вьюхи нужно залогировать только для уникальных кампаний
        if (event.action == PcmAnalyticAction.CLICKED
            || viewedCampaignIds.add(event.campaignId)) {
            analytics.log(event)
        }
    }
}
