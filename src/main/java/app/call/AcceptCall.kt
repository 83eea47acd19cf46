/*
 * Accepts an incoming call. It silences call sounds, activates audio and waits for permissions,
 * then starts CallService with the callee's display name and sets the in-call wake lock. Finally
 * it creates an answer SDP and sends it on the stored session. All steps run in order inside one
 * runCatching, so the first throw stops the rest and returns a failed Result, while earlier steps
 * stay in effect.
 */
package app.call

import android.content.Intent
import app.analytics.call.AcceptType
import app.analytics.call.CallAnalyticsEvent
import app.call.model.CallEvent3
import app.call.model.CallInfo
import app.call.model.StateCallChangedEvent
import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.navigation3.AnalyticsTargetController
import app.gateways.AppStateViewModel
import app.gateways.LoggerGateway
import ds.BackgroundTask
import app.webrtc.AudioDeviceController
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallPermissions
import app.webrtc.CallServiceStopper
import app.webrtc.CallWakeLockController
import app.state3.WakeLockMode
import kz.garroro.mobile.calls.presentation.CallService

class AcceptCall(
    private val networkGateway: JanusCallsRepository,
    private val webrtcGateway: AppStateViewModel,
    private val mediaPlayerGateway: CallMediaPlayerController,
    private val analyticsLogger: AnalyticsTargetController,
    private val wakeLockGateway: CallWakeLockController,
    private val callServiceGateway: CallServiceStopper,
    private val permissionGateway: CallPermissions,
    private val audioDeviceGateway: AudioDeviceController,
    private val dataGateway: DataGateway,
    private val loggerGateway: LoggerGateway,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun accept(acceptType: AcceptType, callInfo: CallInfo) = runCatching {
        loggerGateway.logState(StateCallChangedEvent("Accepting"))
        // This check runs before any side effect, so a missing session fails the accept without
        // touching audio or media.
        val sessionData = checkNotNull(dataGateway.sessionData) { "SessionData is null" }

        mediaPlayerGateway.stopAll()
        audioDeviceGateway.activate()

        permissionGateway.waitForPermissions().getOrThrow()
        // The cast throws when displayName is null, which also fails the accept before the service
        // starts.
        val displayName = callInfo.callee.displayName as String
        callServiceGateway.context.let {
            val intent = Intent(it, CallService::class.java)
            intent.putExtra("CallService.DISPLAY_NAME", displayName)
            it.startService(intent)
        }

        wakeLockGateway.onCallStateChanged(WakeLockMode.IN_CALL)

        val sdp = webrtcGateway.createAnswer().getOrThrow()
        networkGateway.sendMessage(sessionData, sdp).getOrThrow()

        // Whole seconds since startTimeMillis, truncated: starting at 10,000 ms and accepting at
        // 75,500 ms gives 65.
        dataGateway.elapsedSeconds = (System.currentTimeMillis() - dataGateway.startTimeMillis) / 1000

        analyticsLogger.sendEvent { CallAnalyticsEvent(acceptType, it) }
        loggerGateway.logEvent(CallEvent3(
            dataGateway.elapsedSeconds,
            0,
        ))
    }
}
