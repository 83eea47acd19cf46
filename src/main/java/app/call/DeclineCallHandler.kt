package app.call

import app.calls.janus.DataGateway
import app.calls.janus.JanusCallsRepository
import app.navigation3.AnalyticsTargetController
import app.navigation3.LoggerGateway
import app.webrtc.CallMediaPlayerController
import app.webrtc.CallServiceStopper
import ds.BackgroundTask

/**
 * Declines an incoming call. Built by the calls container (zenrador ResponseMapper kind 3) from the
 * repository, sound, analytics, service stopper, data gateway and logger; start and stop always succeed.
 */
class DeclineCallHandler(
    private val network: JanusCallsRepository,
    private val mediaPlayer: CallMediaPlayerController,
    private val analytics: AnalyticsTargetController,
    private val service: CallServiceStopper,
    private val data: DataGateway,
    private val logger: LoggerGateway,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)
}
