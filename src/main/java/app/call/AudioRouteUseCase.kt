/*
 * Flips the microphone flag kept in the shared data gateway and applies the matching mute setting
 * to the platform audio manager. It reports the change to analytics and returns the updated audio
 * state. Start and stop do nothing and succeed.
 */
package app.call

import ds.BackgroundTask
import app.call.model.AudioDeviceData
import app.calls.janus.DataGateway
import app.navigation3.AnalyticsTargetController
import app.analytics.call.CallAnalyticsEvent
import app.webrtc.AudioDeviceController

internal class AudioRouteUseCase(
    private val audioManager: AudioDeviceController,
    private val analyticsLogger: AnalyticsTargetController,
    private val dataGateway: DataGateway
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    // REASON: Toggle microphone based on current audio state.
    suspend fun toggleSpeaker(): Result<AudioDeviceData> = runCatching {
        val isMuted = dataGateway.callType.isMicrophoneEnabled

        audioManager.audioManager.setMicrophoneMute(!isMuted)

        // The event receives the flag value read before the flip.
        analyticsLogger.sendEvent { CallAnalyticsEvent(isMuted, it) }

        dataGateway.callType = dataGateway.callType.copy(isMicrophoneEnabled = !isMuted)
        dataGateway.callType
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
