/*
 * Ends the local side of a call: handleHangup logs a cancel or a hangup, stops polling and the
 * call service, plays the finish sound, waits, logs audio duration, sends analytics, and asks for
 * keep-alive only when a session id exists.
 */
package app.call

import app.call.model.CallDirection
import app.call.model.StateCallChangedEvent
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.mapping5.DataFactory
import app.navigation3.AnalyticsTargetController
import app.navigation3.AppStateViewModel
import app.navigation3.LoggerGateway
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallServiceStopper
import app.call.model.CallEvent3
import kotlinx.coroutines.delay
import ds.BackgroundTask

/**
 * Вешает трубку, останавливает service, шлёт аналитику и keep-alive
 * для текущей сессии, если она есть.
 */
class HangupHandler(
    private val analytics: AnalyticsTargetController,
    private val network: JanusCallsRepository,
    private val data: DataGateway,
    private val logger: LoggerGateway,
    private val webrtc: AppStateViewModel,
    private val service: CallServiceStopper,
    private val mediaPlayer: CallMediaPlayerController,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)

    // Успех с null, если сессии нет и keep-alive не отправлялся.
    suspend fun handleHangup(): Result<Unit?> = runCatching {
        // Only an outgoing call with no session counts as cancelled; an incoming call without a
        // session, or any call with one, logs Hangup.
        if (data.sessionData == null &&
            data.direction == CallDirection.OUTGOING
        ) {
            logger.log(StateCallChangedEvent(state = "OutgoingCallCancel"))
        } else {
            logger.log(StateCallChangedEvent(state = "Hangup"))
        }

        // Останавливаем опрос WebRTC и call-service.
        webrtc.stopPolling()
        service.stopCallService()

        // Звук окончания вызова.
        mediaPlayer.play(R.raw.cell_call_finish, isLoopAudioPlay = false)

        delay(HANGUP_FRAME_WAIT_MS)

        // A missing data source or missing inbound RTP stats gives 0.
        val totalSamplesDuration = data.dataSource?.inboundRtp?.totalSamplesDuration ?: 0L
        logger.log(CallEvent3(totalSamplesDuration, 7))

        analytics.sendEvent(DataFactory(16))
        analytics.sendEvent(DataFactory(17))

        // Read again after the wait; when null the block yields null, so the result is
        // success(null) and no keep-alive is sent.
        val callId = data.sessionData ?: return@runCatching null
        // getOrThrow turns a failed keep-alive into a failed Result, though the logs and analytics
        // above have already gone out.
        network.keepAlive(callId).getOrThrow()
    }

    companion object {
        private const val HANGUP_FRAME_WAIT_MS = 1_500L
    }
}
