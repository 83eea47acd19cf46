/*
 * Builds a promo block from up to max campaigns. It returns early when there are fewer campaigns
 * than min. Otherwise it reads each one's data as promo data, clips the readable ones to the
 * configured bounds, and wraps them with the header and footer.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.pcm.config.model.PcmPromoConfig
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoData
import kz.garroro.mobile.core.pcm.view.model.promo.PcmPromoInfo
import kz.garroro.mobile.utils.json.JSObject

internal object PcmPromoConverter : PcmCampaignsConverter {

    private val log by lazy { Log(this) }

    override fun convert(campaigns: List<PcmCampaign>, config: JSObject?): PcmConvertData? {
        val fields = PcmPromoConfig(config)
        // This is a cheap check before parsing; resize checks the count again because failed reads
        // can shrink the list.
        if (fields.min > campaigns.size) {
            return null
        }
        return campaigns
            .sortedBy { it.priority }
            .mapNotNull { campaign -> transform(campaign) }
            .resize(fields)
            .takeIf { it.isNotEmpty() }
            ?.let { viewData -> PcmConvertData.Promo(PcmPromoInfo(fields.header, fields.footer, viewData)) }
    }

    private fun transform(campaign: PcmCampaign): PcmViewData<PcmPromoData>? {
        return try {
            campaign.data
                ?.let { PcmPromoData.READER(it) }
                ?.let {
                    PcmViewData(
                        campaign.priority,
                        campaign.campaignId,
                        campaign.objectId,
                        campaign.trigger,
                        it,
                        campaign.rotation
                    )
                }
        } catch (e: Exception) {
            log.error(Exception("Transform is failed, campaignId=${campaign.campaignId}, objectId=${campaign.objectId}"))
            null
        }
    }

    private fun List<PcmViewData<PcmPromoData>>.resize(fields: PcmPromoConfig): List<PcmViewData<PcmPromoData>> {
        return when {
            fields.min > size -> emptyList()
            fields.max < size -> takeIf { fields.max < size }?.subList(0, fields.max) ?: emptyList()
            else -> this
        }
    }
}
