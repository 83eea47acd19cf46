/*
 * Starts a call: startCall stamps the start time, logs Calling, sends analytics, sets the wake
 * lock to interactive, hands the offer to WebRTC, routes audio, shows a notification, then
 * launches the call activity and the ringback in their own scopes; handleIncomingCall reuses this
 * path.
 */
package app.call

import app.call.model.RegistrationData
import app.call.model.StateCallChangedEvent
import app.calls.janus.DataGateway
import app.mapping5.DataFactory
import app.navigation3.AnalyticsTargetController
import app.navigation3.AppStateViewModel
import app.navigation3.NotificationGateway
import app.state3.WakeLockMode
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallSessionHolder
import app.webrtc.CallWakeLockController
import app.webrtc.MediaPlayerTask
import app.webrtc.StartCallActivityAction
import app.navigation3.LoggerGateway
import kotlinx.coroutines.launch
import ds.BackgroundTask

/**
 * Инициирует исходящий звонок через WebRTC.
 */
class OutgoingCallStarter(
    private val webrtc: AppStateViewModel,
    private val activity: CallSessionHolder,
    private val mediaPlayer: CallMediaPlayerController,
    private val analytics: AnalyticsTargetController,
    private val wakeLock: CallWakeLockController,
    private val kibana: LoggerGateway,
    private val notification: NotificationGateway,
    private val data: DataGateway,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * [startCall] under the name the incoming state (CallStateVariant kind 2, IncomingCallHandler)
     * calls it by: the registration and the peer's offer sdp, which startCall hands to handleOffer.
     */
    suspend fun handleIncomingCall(callData: RegistrationData, sdp: String): Result<Unit> = startCall(callData, sdp)

    suspend fun startCall(callData: RegistrationData, callId: String): Result<Unit> = runCatching {
        data.startTimeMillis = System.currentTimeMillis()

        kibana.log(StateCallChangedEvent(state = "Calling"))

        analytics.sendEvent(DataFactory(18))

        // The locks are initialised before their mode is set.
        wakeLock.initLocks()
        wakeLock.onCallStateChanged(WakeLockMode.INTERACTIVE)

        // A failed offer throws here, which skips audio routing, the notification, the activity
        // and ringback, while the start time, log, analytics and wake-lock mode stay set.
        webrtc.handleOffer(callId).getOrThrow()

        webrtc.startAudioRouting()

        // The notification title wins when notificationData and its title are both non-null;
        // otherwise the caller's name is shown.
        val name = callData.notificationData?.title ?: callData.callInfo.caller.name
        notification.showNotification(name)

        // Launched and not awaited, so startCall returns before the activity starts.
        activity.scope.launch {
            activity.startCallActivity(skipOnApi29 = true)
        }

        // Ringback запускается отдельной задачей в scope плеера.
        mediaPlayer.job = mediaPlayer.scope.launch {
            // This runs in the job stored in mediaPlayer.job, replacing any job reference held
            // there before.
            MediaPlayerTask(mediaPlayer).start()
        }
    }
}
