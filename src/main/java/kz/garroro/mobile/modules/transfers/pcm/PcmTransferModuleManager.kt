/*
 * Wraps the module manager for the transfers PCM module and feeds its campaigns into an adapter
 * built with two fixed campaign items, so the UI can watch the resulting view data on a chosen
 * actor. Instances come only from the companion invoke, which returns null when pcmUnit, its
 * pcmManager or the module manager for MODULE_NAME is null. Callers subscribe through
 * onViewDataChanged, ask for new data with refresh, and finish with dispose, which releases the
 * subscription, the adapter and the module manager in that order.
 */
package kz.garroro.mobile.modules.transfers.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

class PcmTransferModuleManager private constructor(
    private val moduleManager: PcmModuleManager,
    workerThreadActor: Actor
) {

    /**
     * Built during construction from the module's campaigns and the two items from
     * getCampaignItems, with the worker actor passed on to the adapter.
     */
    private val adapter: PcmCampaignsAdapter =
        PcmCampaignsAdapter(moduleManager.campaigns, getCampaignItems(), workerThreadActor)
    private var disposable: Disposable? = null

    fun onViewDataChanged(actor: Actor, callback: (PcmModuleViewData?) -> Unit) {
        // Disposing the earlier subscription first means only the latest callback receives view
        // data; a second call replaces the first rather than adding to it.
        disposable?.dispose()
        disposable = adapter.viewData.observe(actor) { vd -> callback(vd) }
    }

    fun refresh() = moduleManager.refresh()

    fun dispose() {
        disposable?.dispose()
        adapter.dispose()
        moduleManager.dispose()
    }

    private fun getCampaignItems() = listOf(
        PcmCampaignItem(TYP_PROMO_OBJECT_ID, PcmCampaignType.PROMO, CONFIG_NAME),
        PcmCampaignItem(TYP_PRODUCTS_OBJECT_ID, PcmCampaignType.PRODUCTS, CONFIG_NAME)
    )

    companion object {
        // Returns null instead of throwing when any link in the lookup chain is missing, so every
        // caller must handle a null manager.
        operator fun invoke(workerThreadActor: Actor): PcmTransferModuleManager? {
            return pcmUnit?.pcmManager?.getModuleManager(MODULE_NAME)?.let { module ->
                PcmTransferModuleManager(
                    module,
                    workerThreadActor
                )
            }
        }

        // Lists the same two object ids as getCampaignItems under the name the factory looks up,
        // so add or remove ids in both places together.
        val pcmModule: PcmModule = PcmModule(
            MODULE_NAME,
            listOf(
                TYP_PROMO_OBJECT_ID,
                TYP_PRODUCTS_OBJECT_ID
            )
        )

        private const val CONFIG_NAME = "transferConfigs"
        private const val MODULE_NAME = "pcmTransfers"
        private const val TYP_PROMO_OBJECT_ID = "142002"
        private const val TYP_PRODUCTS_OBJECT_ID = "142006"
    }
}
