package app.call

import app.call.model.CallEvent3
import app.call.model.StateCallChangedEvent
import app.navigation3.AppStateViewModel
import app.navigation3.LoggerGateway
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallServiceStopper
import kotlinx.coroutines.delay
import ds.BackgroundTask

/**
 * Удалённая сторона повесила трубку:
 *   1. логирует «HangupByPeer»
 *   2. останавливает опрос WebRTC
 *   3. останавливает call-service
 *   4. проигрывает звук окончания
 *   5. ждёт 1,5 сек
 *   6. логирует код и сообщение
 */
class PeerHangupHandler(
    private val logger: LoggerGateway,
    private val webrtc: AppStateViewModel,
    private val service: CallServiceStopper,
    private val mediaPlayer: CallMediaPlayerController,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Null code and message are passed through unchanged into the final log event.
     */
    suspend fun handlePeerHangup(code: Int?, message: String?): Result<Unit> = runCatching {
        logger.log(StateCallChangedEvent(state = "HangupByPeer"))

        // Polling stops before the service stops, the same order the local hangup uses.
        webrtc.stopPolling()
        service.stopCallService()

        // Звук окончания — общий для вызывающего и звонящего.
        mediaPlayer.play(R.raw.cell_call_finish, isLoopAudioPlay = false)

        // The end-of-call sound is started without looping before this wait, so the code and
        // message are logged only after the 1.5 second pause.
        delay(PEER_HANGUP_FRAME_WAIT_MS)

        logger.log(CallEvent3(code = code, reason = message))
    }

    /** [handlePeerHangup] under the name the peer-hangup state (CallStateVariant kind 1) calls it by: the peer's code and sdp. */
    suspend fun onPeerHangup(code: Int?, message: String?): Result<Unit> = handlePeerHangup(code, message)

    /**
     * The constant is private, so changing it affects only this handler.
     */
    companion object {
        // Пауза перед логированием кода и сообщения.
        private const val PEER_HANGUP_FRAME_WAIT_MS = 1_500L
    }
}
