/*
 * Holds the call's audio state on the system AudioManager. A single router object, built with this
 * controller, serves as the device callback, and an AudioFocusHelper built with it holds the focus
 * request. activate registers the router, getAvailableDevices lists the usable outputs, and
 * dispose undoes the call setup.
 */
package app.webrtc

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import app.audio.route.AudioRoute
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute
import app.audio.route.SpeakerRoute
import app.calls.ui.CallScreenActionHandler
import app.common.BackgroundTask
import app.core2.FetchRepository
import app.featurecall.FeatureCallHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.mobile.GarroroKzApp

class AudioDeviceController(
    context: GarroroKzApp
) : BackgroundTask {

    @JvmField val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @JvmField
    val dialog = AudioFocusHelper(this)

    private val focusHelper get() = dialog

    private val deviceCallback = FetchRepository(this)

    /** The call's audio router (the same object as deviceCallback), as the route update names it. */
    val audioRouter: FetchRepository
        get() = deviceCallback

    /** The call's audio router (the same object as deviceCallback), as the focus setup reads it. */
    @JvmField
    val fetchRepository: FetchRepository = deviceCallback

    /**
     * Both lifecycle hooks are no-ops that report success; real setup and teardown go through
     * activate and dispose.
     */
    override fun start() = Result.success(Unit)

    override fun stop() = Result.success(Unit)

    /**
     * Unregisters the device callback, then clears the selected device and calls routeToSpeaker,
     * restores MODE_NORMAL, abandons focus only when a request exists, and unmutes the microphone.
     * The first exception skips the remaining steps and comes back as a failed Result.
     */
    fun dispose() = runCatching {
        val controller = deviceCallback.controller
        controller.audioManager.unregisterAudioDeviceCallback(deviceCallback.callback)
        deviceCallback.selectedDevice = null
        deviceCallback.routeToSpeaker()
        controller.audioManager.mode = AudioManager.MODE_NORMAL
        focusHelper.focusRequest?.let {
            focusHelper.controller.audioManager.abandonAudioFocusRequest(it)
        }
        focusHelper.controller.audioManager.isMicrophoneMute = false
        FeatureCallHolder.errorLogger.debug("CallAudioDeviceController disposed")
    }

    /**
     * Maps only earpiece, built-in speaker and Bluetooth SCO outputs to routes and skips other
     * types. The set keeps the system's order and drops equal routes, so earpiece and speaker
     * appear at most once.
     */
    fun getAvailableDevices(): LinkedHashSet<AudioRoute> {
        val result = LinkedHashSet<AudioRoute>()
        val devices = deviceCallback.controller.audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        for (info in devices) {
            val name = info.productName.toString()
            when (info.type) {
                AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> result.add(EarpieceRoute.EARPIECE)
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> result.add(SpeakerRoute.SPEAKER)
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> result.add(BluetoothName(name))
            }
        }
        return result
    }

    suspend fun activate() {
        // Registration runs on the main dispatcher, and the caller suspends until it has finished.
        withContext(Dispatchers.Main) {
            deviceCallback.register()
        }
    }

    var focusListener: CallScreenActionHandler? = null
}
