/*
 * Keeps the media player, keep-alive, logger and data gateway as a background task whose start and
 * stop only return success.
 */
package app.call

import app.calls.janus.DataGateway
import app.navigation3.LoggerGateway
import app.webrtc.CallMediaPlayerController
import app.webrtc.KeepAliveGateway
import ds.BackgroundTask

class CallTeardownHandler(
    private val mediaPlayer: CallMediaPlayerController,
    private val keepAlive: KeepAliveGateway,
    private val logger: LoggerGateway,
    private val data: DataGateway,
) : BackgroundTask {

    // Нет init — все зависимости инжектированы.
    override fun start(): Result<Unit> = Result.success(Unit)

    // Нет cleanup.
    override fun stop(): Result<Unit> = Result.success(Unit)

}
