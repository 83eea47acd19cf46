/*
 * Builds the QR scan page manager, which observes a single offers campaign configured under
 * CONFIG_NAME through the module manager registered under MODULE_NAME.
 */
package kz.garroro.mobile.modules.qr.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.pcmUnit

class PcmQrScanPageManager private constructor(moduleManager: PcmModuleManager, workerThreadActor: Actor) : AbstractPcmQrModuleManager(moduleManager) {
    
    /**
     * The getter creates a new list on every read; it uses only constants, so it already has its
     * values when the adapter initializer below reads it.
     */
    override val campaignItems: List<PcmCampaignItem>
        get() = listOf(PcmCampaignItem(QR_OFFERS_OBJECT_ID, PcmCampaignType.OFFERS, CONFIG_NAME))
    override val adapter: PcmCampaignsAdapter =
        PcmCampaignsAdapter(moduleManager.campaigns, campaignItems, workerThreadActor)
    
    companion object {
        // Returns null when pcmUnit, its pcmManager or the module manager for MODULE_NAME is
        // absent, so callers must handle a missing manager.
        operator fun invoke(workerThreadActor: Actor): PcmQrScanPageManager? {
            val moduleManager = pcmUnit?.pcmManager?.getModuleManager(MODULE_NAME)
            return moduleManager?.let { PcmQrScanPageManager(it, workerThreadActor) }
        }
        
        private const val CONFIG_NAME = "qrConfigs"
        private const val QR_OFFERS_OBJECT_ID = "120001"
        // Declares the module with the same object ID that the campaign item uses.
        val pcmModule = PcmModule(MODULE_NAME, listOf(QR_OFFERS_OBJECT_ID))
    }
}
