package app.call

import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.config6.TimeoutConfigProvider
import app.navigation3.AnalyticsTargetController
import app.navigation3.AppStateViewModel
import app.navigation3.LoggerGateway
import app.webrtc.CallMediaPlayerController
import app.webrtc.KeepAliveGateway
import ds.BackgroundTask

/**
 * Reconnects a dropped call. Built by the calls container (mapping7 JsonMappingFunction kind 28) from
 * the repository, WebRTC, analytics, sound, keep-alive, data gateway, timeouts and logger; start and
 * stop always succeed.
 */
class ReconnectHandler(
    private val network: JanusCallsRepository,
    private val webrtc: AppStateViewModel,
    private val analytics: AnalyticsTargetController,
    private val mediaPlayer: CallMediaPlayerController,
    private val keepAlive: KeepAliveGateway,
    private val data: DataGateway,
    private val config: TimeoutConfigProvider,
    private val logger: LoggerGateway,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)
}
