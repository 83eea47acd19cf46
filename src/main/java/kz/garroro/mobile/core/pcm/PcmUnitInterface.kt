/*
 * Read-only view of the PCM unit that exposes the server only as a PcmServerConnection.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.pcm.config.PcmConfigController
import kz.garroro.mobile.core.pcm.network.PcmServerConnection

interface PcmUnitInterface {
    val pcmConfigController: PcmConfigController

    val pcmServer: PcmServerConnection

    val pcmManager: PcmManager
}
