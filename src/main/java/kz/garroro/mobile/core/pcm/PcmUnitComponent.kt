/*
 * Holds the parts of the PCM unit and forwards app lifecycle calls to them. Resume and pause go
 * only to the network manager. Clearing runs all three clear operations and combines their results
 * into one deferred list.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.network.PcmNetworkManager

class PcmUnitComponent(
    override val pcmConfigController: PcmConfigController,
    override val pcmServer: PcmNetworkManager,
    override val pcmManager: PcmManager,
) : PcmUnitInterface {

    fun onAppStart() {
    }

    fun onAppResume() {
        pcmServer.onAppResume()
    }

    fun onAppPause() {
        pcmServer.onAppPause()
    }

    fun onAppClear(): DeferredResult<List<Any>> {
        return DeferredResult.Static.allOf(
            pcmConfigController.clear(),
            pcmServer.onClear(),
            pcmManager.clear()
        )
    }
}
