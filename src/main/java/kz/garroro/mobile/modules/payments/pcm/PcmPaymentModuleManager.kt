/*
 * Wraps the payments PCM module manager, adapting its campaigns together with the given campaign
 * items on a worker actor and passing the resulting view data to one observer at a time. Instances
 * come only from invoke. Callers subscribe with onViewDataChanged, may trigger refresh, and
 * finally call dispose.
 */
package kz.garroro.mobile.modules.payments.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

class PcmPaymentModuleManager private constructor(
    private val moduleManager: PcmModuleManager,
    workerThreadActor: Actor,
    campaignItems: List<PcmCampaignItem>
) {

    private val adapter: PcmCampaignsAdapter = PcmCampaignsAdapter(
        moduleManager.campaigns,
        campaignItems,
        workerThreadActor,
    )

    private var disposable: Disposable? = null

    fun onViewDataChanged(actor: Actor, callback: (PcmModuleViewData?) -> Unit) {
        // Drops the earlier subscription first, so only the most recent callback keeps receiving
        // view data.
        disposable?.run {
            dispose()
        }
        disposable = adapter.viewData.observe(actor) { callback(it) }
    }

    fun refresh() = moduleManager.refresh()

    fun dispose() {
        // Releases the subscription, then the adapter, then the underlying module manager.
        disposable?.dispose()
        adapter.dispose()
        moduleManager.dispose()
    }

    companion object {
        /**
         * Yields null when pcmUnit, its pcmManager, or the module manager named MODULE_NAME is
         * missing.
         */
        operator fun invoke(
            workerThreadActor: Actor,
            campaignItems: List<PcmCampaignItem>
        ): PcmPaymentModuleManager? {
            return pcmUnit?.pcmManager
                ?.getModuleManager(MODULE_NAME)
                ?.let { PcmPaymentModuleManager(it, workerThreadActor, campaignItems) }
        }

        /**
         * Descriptor naming this module and the three object IDs it covers.
         */
        val pcmModule = PcmModule(
            name = MODULE_NAME,
            objectIds = listOf(
                TYP_PROMO_OBJECT_ID,
                TYP_PRODUCTS_OBJECT_ID,
                MAIN_PAGE_RECOMMENDATIONS_OBJECT_ID,
            ),
        )

        private const val MODULE_NAME = "pcmPayments"

        const val TYP_PROMO_OBJECT_ID = "141001"

        const val TYP_PRODUCTS_OBJECT_ID = "141005"

        const val MAIN_PAGE_RECOMMENDATIONS_OBJECT_ID = "150001"

        const val CONFIG_NAME = "paymentConfigs"
    }
}
