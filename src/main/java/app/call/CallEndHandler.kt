package app.call

import app.navigation3.LoggerGateway
import app.webrtc.CallMediaPlayerController
import ds.BackgroundTask

/**
 * Ends the call for the calls container (mapping7 JsonMappingFunction kind 25), built from the
 * sound player and the logger; start and stop always succeed.
 */
class CallEndHandler(
    private val mediaPlayer: CallMediaPlayerController,
    private val logger: LoggerGateway,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)
}
