/*
 * Switches call audio to a chosen route as an extension on AudioDeviceController. The requested
 * route is recorded on audioRouter first, then handled by kind. Earpiece and Bluetooth are
 * delegated to audioRouter, while the speaker is set up directly on the controller's AudioManager.
 */
package app.webrtc

import android.media.AudioDeviceInfo
import android.os.Build
import app.audio.route.AudioRoute
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute
import app.audio.route.SpeakerRoute

fun AudioDeviceController.updateAudioRoute(device: AudioRoute) {
    audioRouter.device = device

    when (device) {
        is EarpieceRoute -> audioRouter.routeToEarpiece()
        is SpeakerRoute -> {
            val onSrcOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            val com = audioRouter.controller as AudioDeviceController

            // On Android 12 (S) and newer the built-in speaker becomes the communication device.
            // If none is listed, only the route recorded above changes.
            if (onSrcOrNewer) {
                val speaker = com.audioManager.availableCommunicationDevices.firstOrNull {
                    it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                }

                speaker?.let {
                    com.audioManager.clearCommunicationDevice()

                    com.audioManager.setCommunicationDevice(it)

                    com.audioManager.setBluetoothScoOn(false)

                    audioRouter.device = SpeakerRoute.SPEAKER
                }
            } else {
                // Older releases use the legacy SCO and speakerphone switches instead.
                com.audioManager.stopBluetoothSco()
                com.audioManager.isSpeakerphoneOn = true
                com.audioManager.setBluetoothScoOn(false)

                audioRouter.device = SpeakerRoute.SPEAKER
            }
        }
        is BluetoothName -> audioRouter.routeToBluetooth(device.name)
    }
}
