// Stand-in for libwebrtc's audio device module (org.webrtc.audio), which no registry here serves: just the
// members the app calls. Nothing is recorded or played.
package org.webrtc.audio

import android.content.Context

interface AudioDeviceModule {
    fun getNativeAudioDeviceModulePointer(): Long
    fun release()
    fun setSpeakerMute(mute: Boolean)
    fun setMicrophoneMute(mute: Boolean)
}

class JavaAudioDeviceModule private constructor(
    private val context: Context,
    private val useHardwareAcousticEchoCanceler: Boolean,
    private val useHardwareNoiseSuppressor: Boolean
) : AudioDeviceModule {

    class Builder internal constructor(private val context: Context) {
        private var useHardwareAcousticEchoCanceler = false
        private var useHardwareNoiseSuppressor = false

        fun setUseHardwareAcousticEchoCanceler(use: Boolean): Builder = apply { useHardwareAcousticEchoCanceler = use }
        fun setUseHardwareNoiseSuppressor(use: Boolean): Builder = apply { useHardwareNoiseSuppressor = use }
        fun createAudioDeviceModule(): JavaAudioDeviceModule =
            JavaAudioDeviceModule(context, useHardwareAcousticEchoCanceler, useHardwareNoiseSuppressor)
    }

    private var speakerMute = false
    private var microphoneMute = false

    override fun getNativeAudioDeviceModulePointer(): Long = 0L
    override fun release() = Unit
    override fun setSpeakerMute(mute: Boolean) {
        speakerMute = mute
    }

    override fun setMicrophoneMute(mute: Boolean) {
        microphoneMute = mute
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)

        @JvmStatic
        fun isBuiltInAcousticEchoCancelerSupported(): Boolean = false

        @JvmStatic
        fun isBuiltInNoiseSuppressorSupported(): Boolean = false
    }
}
