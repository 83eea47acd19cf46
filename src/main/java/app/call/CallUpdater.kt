/*
 * Renegotiates an active call. While a sound plays, it marks the keep-alive gateway as updating
 * around receiveEvents, detaches the session and applies the new offer. It then waits for an
 * SdpAnswer on the events flow, sends it back and applies it locally. Everything runs inside one
 * runCatching, so any step that throws ends the update as a failed Result.
 */
package app.call

import app.call.model.CallEvent3
import app.call.model.StateCallChangedEvent
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.gateways.AppStateViewModel
import app.gateways.LoggerGateway
import ds.BackgroundTask
import app.webrtc.CallMediaPlayerController
import app.webrtc.KeepAliveGateway
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.state3.SdpAnswer

class CallUpdater(
    private val networkGateway: JanusCallsRepository,
    private val webrtcGateway: AppStateViewModel,
    private val mediaPlayerGateway: CallMediaPlayerController,
    private val connectionManager: KeepAliveGateway,
    private val dataGateway: DataGateway,
    private val kibanaLoggerGateway: LoggerGateway,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun updateCall(offer: String) = runCatching {
        kibanaLoggerGateway.logState(
            StateCallChangedEvent("UpdatingCall"),
        )

        val sessionData = checkNotNull(dataGateway.sessionData) { "SessionData is null" }
        mediaPlayerGateway.play(2131886124, true)
        connectionManager.setUpdatingCall(true)
        networkGateway.receiveEvents().getOrThrow()
        connectionManager.setUpdatingCall(false)
        networkGateway.detach(sessionData).getOrThrow()

        webrtcGateway.handleOffer(offer)
        // Wait until the remote side accepts the updated call
        val answer = networkGateway.events.filter { it is SdpAnswer }.first() as SdpAnswer
        networkGateway.sendMessage(sessionData, answer.sdp).getOrThrow()
        // The answer is sent to the server before it is applied locally, so a send failure leaves
        // the local connection without it.
        webrtcGateway.handleAnswer(answer.sdp).getOrThrow()

        kibanaLoggerGateway.logEvent(
            CallEvent3(12),
        )
    }
}
