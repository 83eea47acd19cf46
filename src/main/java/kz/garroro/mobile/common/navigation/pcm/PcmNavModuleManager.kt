/*
 * Wraps the PcmModuleManager registered under the name "pcmBurger" and exposes its campaigns as
 * PcmNavViewInfo through a PcmNavModuleConverter.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.pcm.PcmModule
import kz.garroro.mobile.core.pcm.PcmModuleManager
import kz.garroro.mobile.core.pcm.pcmUnit

class PcmNavModuleManager private constructor(
    private val moduleManager: PcmModuleManager
) {
    companion object {
        private const val NAME = "pcmBurger"
        /**
         * This module definition requests every PcmNavObjectDict id under NAME.
         */
        val pcmModule =
            PcmModule(
                NAME,
                PcmNavObjectDict.values().map { it.id }
            )

        /**
         * Returns null when pcmUnit, its pcmManager or the named module manager is absent.
         */
        operator fun invoke() = pcmUnit?.pcmManager?.getModuleManager(NAME)?.let { PcmNavModuleManager(it) }
    }

    private val navModuleConverter = PcmNavModuleConverter(moduleManager.campaigns)

    val data: ScalarObservable<PcmNavViewInfo> = navModuleConverter.pcmViewInfo

    fun refresh() {
        moduleManager.refresh()
    }

    /**
     * Detaches the converter's observer before disposing the module manager it listens to.
     */
    fun dispose() {
        navModuleConverter.dispose()
        moduleManager.dispose()
    }
}
