/*
 * Wires the PCM subsystem together. It creates one config controller, a network manager that reads
 * it, and a PcmManager over a fixed list of modules, then returns all three as a PcmUnitComponent.
 * The order of steps matters because the network manager needs the controller, and PcmManager
 * needs both the controller and the network manager.
 */
package kz.garroro.mobile.core.pcm

import android.content.Context

import kz.garroro.mobile.common.navigation.pcm.PcmNavModuleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.network.PcmNetworkManager
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.payments.pcm.PcmPaymentModuleManager
import kz.garroro.mobile.modules.qr.pcm.PcmQrScanPageManager
import kz.garroro.mobile.modules.qr.pcm.PcmQrThankYouPageManager
import kz.garroro.mobile.modules.transfers.pcm.PcmTransferModuleManager

class PcmUnitBuilder {

    fun build(
        networkActor: Actor,
        actor: Actor,
        context: Context,
        userController: UserController,
        mainServer: MainServerConnection,
        metaUnit: MetaInterface,
    ): PcmUnitComponent {
        // The controller runs on actor, not networkActor. This same instance is shared by the
        // network manager, PcmManager and the returned component.
        val pcmConfigController = PcmConfigController(actor)
        // Network work is bound to networkActor.
        val pcmServer = PcmNetworkManager(networkActor, pcmConfigController, metaUnit)
        // The modules handed to PcmManager are fixed here. Adding a module means adding that
        // feature manager's pcmModule to this list.
        val modules = listOf(
            PcmNavModuleManager.pcmModule,
            PcmQrScanPageManager.pcmModule,
            PcmQrThankYouPageManager.pcmModule,
            PcmPaymentModuleManager.pcmModule,
            PcmTransferModuleManager.pcmModule,
        )
        val pcmManager = PcmManager(
            modules = modules,
            configController = pcmConfigController,
            userController = userController,
            mainServer = mainServer,
            pcmServer = pcmServer,
            actor = actor,
            context = context,
        )
        return PcmUnitComponent(
            pcmConfigController = pcmConfigController,
            pcmServer = pcmServer,
            pcmManager = pcmManager
        )
    }

}
