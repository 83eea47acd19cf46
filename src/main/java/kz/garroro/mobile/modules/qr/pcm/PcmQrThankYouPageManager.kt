/*
 * Builds the QR thank-you page manager, which observes a single promo campaign configured under
 * TYP_CONFIG_NAME, using the module manager registered under the shared MODULE_NAME.
 */
package kz.garroro.mobile.modules.qr.pcm

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.converter.PcmCampaignsAdapter
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignItem
import kz.garroro.mobile.core.pcm.converter.model.PcmCampaignType
import kz.garroro.mobile.core.pcm.pcmUnit

class PcmQrThankYouPageManager private constructor(moduleManager: PcmModuleManager, workerThreadActor: Actor) : AbstractPcmQrModuleManager(moduleManager) {
    
    /**
     * A getter with no backing field, so each read yields a fresh list. Because it depends only on
     * constants, it is ready when the adapter initializer below calls it.
     */
    override val campaignItems: List<PcmCampaignItem>
        get() = listOf(PcmCampaignItem(QR_TYP_PROMO_OBJECT_ID, PcmCampaignType.PROMO, TYP_CONFIG_NAME))
    
    override val adapter: PcmCampaignsAdapter =
        PcmCampaignsAdapter(moduleManager.campaigns, campaignItems, workerThreadActor)
    
    companion object {
        // Yields null if any link in the chain from pcmUnit to the module manager is missing. With
        // the constructor private, this is the only way to create an instance.
        operator fun invoke(workerThreadActor: Actor): PcmQrThankYouPageManager? {
            val moduleManager = pcmUnit?.pcmManager?.getModuleManager(MODULE_NAME)
            return moduleManager?.let { PcmQrThankYouPageManager(it, workerThreadActor) }
        }
        
        private const val TYP_CONFIG_NAME = "qrCompleteConfigs"
        private const val QR_TYP_PROMO_OBJECT_ID = "150007"
        // Lists the promo object ID under the module name that is shared with the scan page
        // manager.
        val pcmModule = PcmModule(MODULE_NAME, listOf(QR_TYP_PROMO_OBJECT_ID))
    }
}
