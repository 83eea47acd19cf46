package app.navigation3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The call's WebRTC side (app.webrtc.CallWebrtcController): SDP offer/answer, the audio stats polling
 * and the call state. The same type stands under app.viewmodel, app.gateways, gateways and appstate.
 */
interface AppStateViewModel {

    fun start(): Result<Unit>

    fun stop(): Result<Unit>

    /** The call state as the peer connection moves it. */
    val state: StateFlow<*>

    /** The call events the peer connection reports. */
    val events: SharedFlow<*>

    /** Creates the local offer; its SDP text on success. */
    suspend fun createOffer(iceRestart: Boolean): Result<String>

    /** Creates the local answer to the remote offer set before; its SDP text on success. */
    suspend fun createAnswer(): Result<String>

    /** Sets the remote offer. */
    suspend fun handleOffer(offer: String): Result<Unit>

    /** Sets the remote answer. */
    suspend fun handleAnswer(answer: String): Result<Unit>

    /** Starts polling the connection's stats (one loop at a time). */
    fun startAudioRouting()

    /** Stops the stats polling started by [startAudioRouting]; the connection stays. */
    fun stopPolling()

    /** The call state, under the name the call registrar collects it by. */
    val eventHandler: Flow<*>
        get() = state

    /** The call events, under the name the call registrar collects them by. */
    val stateHolder: Flow<*>
        get() = events
}
