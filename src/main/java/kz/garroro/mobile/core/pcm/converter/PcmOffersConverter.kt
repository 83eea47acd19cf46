/*
 * Builds an offers block from campaigns. They are ordered by ascending priority, and each one's
 * data is read as offer data. The readable ones are wrapped together with the configured header.
 * Unlike the product and promo converters, no count limits are applied.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.pcm.config.model.PcmOffersConfig
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferData
import kz.garroro.mobile.core.pcm.view.model.offers.PcmOfferInfo
import kz.garroro.mobile.utils.json.JSObject

internal object PcmOffersConverter : PcmCampaignsConverter {

    private val log by lazy { Log(this) }

    override fun convert(campaigns: List<PcmCampaign>, config: JSObject?): PcmConvertData? {
        val fields = PcmOffersConfig(config)
        return campaigns
            .sortedBy { it.priority }
            .mapNotNull { campaign -> transform(campaign) }
            .takeIf { it.isNotEmpty() }
            ?.let { viewData -> PcmConvertData.Offer(PcmOfferInfo(fields?.header, viewData)) }
    }

    private fun transform(campaign: PcmCampaign): PcmViewData<PcmOfferData>? {
        return try {
            campaign.data
                ?.let { PcmOfferData.READER(it) }
                ?.let { PcmViewData(campaign.priority, campaign.campaignId, campaign.objectId, campaign.trigger, it) }
        } catch (e: Exception) {
            log.error(Exception("Transform is failed, campaignId=${campaign.campaignId}, objectId=${campaign.objectId}"))
            null
        }
    }
}
