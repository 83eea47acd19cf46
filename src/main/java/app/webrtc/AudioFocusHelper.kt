package app.webrtc

import android.media.AudioFocusRequest

/**
 * The call's audio focus state: the focus request the setup builds (abandoned on dispose), its
 * listener, and whether the microphone is on, which the setup and the mute action apply.
 */
class AudioFocusHelper(@JvmField val controller: AudioDeviceController) {

    /** The same controller, as the Java actions read it. */
    @JvmField
    val audioDeviceController: Any = controller

    @JvmField
    var focusRequest: AudioFocusRequest? = null

    @JvmField
    val focusListener: AudioFocusListener = AudioFocusListener(0)

    @JvmField
    var microphoneEnabled: Boolean = true
}
