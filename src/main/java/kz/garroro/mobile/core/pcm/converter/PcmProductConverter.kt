/*
 * Picks one product campaign to display. Campaigns are sorted by ascending priority, and each is
 * read as a product list, clipped to the configured bounds and checked. The first that passes
 * becomes the result. Later campaigns serve only as fallbacks when earlier ones fail to read, are
 * too short or end up empty.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.pcm.config.model.PcmProductsConfig
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmViewData
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductData
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductDataList
import kz.garroro.mobile.core.pcm.view.model.products.PcmProductInfo
import kz.garroro.mobile.utils.json.JSObject

internal object PcmProductConverter : PcmCampaignsConverter {

    private val log by lazy { Log(this) }

    override fun convert(campaigns: List<PcmCampaign>, config: JSObject?): PcmConvertData? {
        val fields = PcmProductsConfig(config)
        return campaigns
            .sortedBy { it.priority }
            .mapNotNull { campaign -> transform(campaign, fields) }
            .firstOrNull { viewData -> validate(viewData, fields) }
            ?.let(PcmConvertData::Product)
    }

    private fun transform(campaign: PcmCampaign, fields: PcmProductsConfig): PcmProductInfo? {
        return try {
            campaign.data
                ?.let(PcmProductDataList.READER::invoke)
                ?.let { list -> list.products.toViewData(campaign).resize(fields) to list.header }
                ?.takeIf { (products, _) -> products.isNotEmpty() }
                ?.let { (products, header) -> PcmProductInfo(header, products) }
        } catch (e: Exception) {
            log.error(Exception("Transform is failed, campaignId=${campaign.campaignId}, objectId=${campaign.objectId}"))
            null
        }
    }

    /**
     * Every product inherits its campaign's priority, ids and trigger.
     */
    private fun List<PcmProductData>.toViewData(campaign: PcmCampaign) = map { product ->
        PcmViewData(
            campaign.priority,
            campaign.campaignId,
            campaign.objectId,
            campaign.trigger,
            product
        )
    }

    /**
     * The check is strictly greater than min: with min 2, a two-product list survives resize but
     * fails here, so firstOrNull moves on to the next campaign.
     */
    private fun validate(viewData: PcmProductInfo, fields: PcmProductsConfig): Boolean =
        viewData.viewData.size > fields.min

    /**
     * With min 2 and max 4, six products become the first four, three stay as they are, and one
     * becomes empty, which transform then discards.
     */
    private fun List<PcmViewData<PcmProductData>>.resize(fields: PcmProductsConfig): List<PcmViewData<PcmProductData>> {
        return when {
            fields.min > size -> emptyList()
            fields.max < size -> takeIf { fields.max < size }?.subList(0, fields.max) ?: emptyList()
            else -> this
        }
    }
}
