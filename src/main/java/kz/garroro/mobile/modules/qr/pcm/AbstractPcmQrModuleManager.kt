/*
 * Holds the lifecycle shared by the QR module managers. Subclasses supply the campaign items and
 * an adapter, while this class forwards adapter view-data updates to a callback and later disposes
 * the observation, the adapter and the module manager together.
 */
package kz.garroro.mobile.modules.qr.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData

abstract class AbstractPcmQrModuleManager(private val moduleManager: PcmModuleManager) {
    
    abstract val campaignItems: List<PcmCampaignItem>
    abstract val adapter: PcmCampaignsAdapter
    private var disposable: Disposable? = null
    
    fun onViewDataChanged(actor: Actor, callback: (PcmModuleViewData?) -> Unit) {
        // Cancelling the previous observation first means only the most recently registered
        // callback keeps receiving updates.
        disposable?.dispose()
        disposable = adapter.viewData.observe(actor) { callback(it) }
    }
    
    fun refresh() {
        moduleManager.refresh()
    }
    
    
    fun dispose() {
        disposable?.dispose()
        adapter.dispose()
        moduleManager.dispose()
    }
    
    companion object {
        const val MODULE_NAME = "pcmQr"
    }
}
