/*
 * Holds the call's audio settings: whether the microphone is on, which route is in use, and the
 * set of devices.
 */
package app.call.model

import app.audio.route.AudioRoute
import app.audio.route.EarpieceRoute

data class AudioDeviceData(val isMicrophoneEnabled:Boolean, val audioDevice: AudioRoute, val devices:Set<Any>) {
    companion object {
        /**
         * Starting value: microphone on, earpiece route, no devices.
         */
        val DEFAULT = AudioDeviceData(
            isMicrophoneEnabled = true,
            audioDevice = EarpieceRoute.EARPIECE,
            devices = emptySet()
        )
    }
}
