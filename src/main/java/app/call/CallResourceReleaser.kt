/*
 * Holds the call's data gateway, logger, audio device, keep-alive, media player, service, wake
 * lock, WebRTC, Janus repository and notification dependencies as a background task.
 */
package app.call

import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.navigation3.AppStateViewModel
import app.navigation3.LoggerGateway
import app.navigation3.NotificationGateway
import app.webrtc.AudioDeviceController
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallServiceStopper
import app.webrtc.CallWakeLockController
import app.webrtc.KeepAliveGateway
import ds.BackgroundTask

/**
 * Both start and stop return success at once without touching any injected field, so calling them
 * in any order, or more than once, changes nothing.
 */
class CallResourceReleaser(
    private val data: DataGateway,
    private val logger: LoggerGateway,
    private val audioDevice: AudioDeviceController,
    private val keepAlive: KeepAliveGateway,
    private val mediaPlayer: CallMediaPlayerController,
    private val service: CallServiceStopper,
    private val wakeLock: CallWakeLockController,
    private val webrtc: AppStateViewModel,
    private val network: JanusCallsRepository,
    private val notification: NotificationGateway,
) : BackgroundTask {

    // Все зависимости инжектируются извне.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)

}
