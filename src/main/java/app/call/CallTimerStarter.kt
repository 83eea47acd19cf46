package app.call

import ds.BackgroundTask
import app.calls.janus.DataGateway

/**
 * Starts the call's duration timer: the call state runs it on StartTimerAction. The start is kept in
 * the call data, where accept handlers count the seconds from, and a previous stop is cleared.
 */
class CallTimerStarter(
    private val dataGateway: DataGateway
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    fun startTimer(): Result<Unit> = runCatching {
        dataGateway.startTimeMillis = System.currentTimeMillis()
        dataGateway.elapsedSeconds = 0L
        dataGateway.endTime = 0L
    }
}
