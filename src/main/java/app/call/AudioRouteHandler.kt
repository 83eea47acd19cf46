package app.call

import ds.BackgroundTask
import app.audio.route.AudioRoute
import app.audio.route.BluetoothName
import app.audio.route.EarpieceRoute
import app.audio.route.SpeakerRoute
import app.call.audio.AudioRouteResult
import app.calls.janus.DataGateway
import app.navigation3.AnalyticsTargetController
import app.analytics.call.CallAnalyticsEvent
import app.webrtc.AudioDeviceController

/**
 * Chooses the call's audio route. The route button (no route given) offers the devices for choice when a
 * Bluetooth headset is among them, else it swaps speaker and earpiece; a device chosen in the picker is
 * routed to as is.
 */
class AudioRouteHandler(
    private val audioManager: AudioDeviceController,
    private val analyticsLogger: AnalyticsTargetController,
    private val dataGateway: DataGateway
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun selectAudioRoute(route: AudioRoute?): Result<AudioRouteResult> = runCatching {
        val devices = audioManager.getAvailableDevices()
        if (route == null && devices.any { it is BluetoothName }) {
            dataGateway.callType = dataGateway.callType.copy(devices = devices)
            return@runCatching AudioRouteResult.Selected(dataGateway.callType)
        }
        val target = route
            ?: if (dataGateway.callType.audioDevice is SpeakerRoute) EarpieceRoute.EARPIECE else SpeakerRoute.SPEAKER
        val router = audioManager.audioRouter
        when (target) {
            is SpeakerRoute -> router.routeToSpeaker()
            is BluetoothName -> router.routeToBluetooth(target.name)
            else -> router.routeToEarpiece()
        }

        analyticsLogger.sendEvent { CallAnalyticsEvent(target.device.name.lowercase(), it, 9) }

        dataGateway.callType = dataGateway.callType.copy(audioDevice = target, devices = devices)
        AudioRouteResult.MediaChanged(dataGateway.callType)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
