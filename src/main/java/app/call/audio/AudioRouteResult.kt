package app.call.audio

import app.call.model.AudioDeviceData

/**
 * What AudioRouteHandler.selectAudioRoute did: [Selected] offers the devices to choose from (the call
 * screen opens its device picker), [MediaChanged] means the route changed (the action panel repaints).
 */
sealed class AudioRouteResult {
    abstract val value: AudioDeviceData

    class Selected(override val value: AudioDeviceData) : AudioRouteResult()

    class MediaChanged(override val value: AudioDeviceData) : AudioRouteResult()
}
