/*
 * Completes a call once the remote side has accepted. It stops call sounds, sets the in-call wake
 * lock, activates audio and passes the received SDP to handleAnswer. It then stores elapsed
 * seconds in the shared DataGateway and logs an event whose second value is 1, where AcceptCall
 * logs 0.
 */
package app.call

import app.call.model.CallEvent3
import app.call.model.StateCallChangedEvent
import app.calls.janus.DataGateway
import app.gateways.AppStateViewModel
import app.gateways.LoggerGateway
import ds.BackgroundTask
import app.webrtc.AudioDeviceController
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallWakeLockController
import app.state3.WakeLockMode

class AcceptFromPeerCall(
    private val webrtcGateway: AppStateViewModel,
    private val mediaPlayerGateway: CallMediaPlayerController,
    private val wakeLockGateway: CallWakeLockController,
    private val audioDeviceGateway: AudioDeviceController,
    private val loggerGateway: LoggerGateway,
    private val dataGateway: DataGateway,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun acceptFromPeer(offer: String) = runCatching {
        loggerGateway.logState(StateCallChangedEvent("AcceptingFromPeer"))

        mediaPlayerGateway.stopAll()
        wakeLockGateway.onCallStateChanged(WakeLockMode.IN_CALL)
        audioDeviceGateway.activate()
        // A failed answer throws here, so runCatching returns failure and neither the elapsed time
        // nor the event is written.
        webrtcGateway.handleAnswer(offer).getOrThrow()

        dataGateway.elapsedSeconds = (System.currentTimeMillis() - dataGateway.startTimeMillis) / 1000
        loggerGateway.logEvent(CallEvent3(
            dataGateway.elapsedSeconds,
            1,
        ))
    }
}
