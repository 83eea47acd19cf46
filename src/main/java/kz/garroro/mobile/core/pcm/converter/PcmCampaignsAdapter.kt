/*
 * Turns the live campaign list into at most one module to show, republished through viewData on
 * each change. The constructor subscribes an inner observer, built with the given worker actor, to
 * campaigns, and dispose removes it; until then the observable holds this adapter through that
 * inner observer. On each change, every configured item is run through its type's converter with
 * the campaigns for its objectId, and the result with the smallest priority wins.
 */
package kz.garroro.mobile.core.pcm.converter

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmConvertData
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

class PcmCampaignsAdapter(
    private val campaigns: ListDataObservable<PcmCampaign>,
    private val campaignItems: List<PcmCampaignItem>,
    workerThreadActor: Actor
) {
    /**
     * Starts as null, so viewData reports nothing until the first change arrives.
     */
    private val viewDataMutable = ScalarMutable<PcmModuleViewData?>(null)
    private val observer = CampaignsObserver(workerThreadActor)

    val viewData: ScalarObservable<PcmModuleViewData?>
        get() = viewDataMutable.observable

    init {
        campaigns.addObserver(observer)
    }

    fun dispose() {
        campaigns.removeObserver(observer)
    }

    private inner class CampaignsObserver(actor: Actor) : ListDataObserver<PcmCampaign>(actor) {
        override fun onChanged(data: ListData<PcmCampaign>) {
            // An empty list clears the module rather than keeping the previous one.
            if (data.items.isEmpty()) {
                viewDataMutable.data = null
            } else {
                // Items whose converter returns null drop out; if all of them drop out,
                // minByOrNull gives null and asViewData maps it to null.
                viewDataMutable.data = campaignItems
                    .mapNotNull { convert(it, data.items.filterNotNull()) }
                    .minByOrNull { it.priority }
                    .asViewData()
            }
        }
    }

    private fun convert(item: PcmCampaignItem, campaigns: List<PcmCampaign>): PcmConvertData? {
        return item
            .type
            .converter
            .convert(
                campaigns = campaigns.filter {
                    it.objectId == item.objectId
                },
                config = pcmUnit?.pcmConfigController?.pcmConfig
                    ?.getJSObjectOpt(item.configName)
                    ?.getJSObjectOpt("objects")
            )
    }

    private fun PcmConvertData?.asViewData(): PcmModuleViewData? {
        return when (this) {
            is PcmConvertData.Promo -> PcmModuleViewData.Promo(data)
            is PcmConvertData.Product -> PcmModuleViewData.Product(data)
            is PcmConvertData.Offer -> PcmModuleViewData.Offer(data)
            else -> null
        }
    }
}
