package app.call

import ds.BackgroundTask
import app.calls.janus.DataGateway

/**
 * Stops the call's duration timer: the call state runs it on StopTimerAction. The stop time is kept in
 * the call data, with the whole seconds since the timer started. A timer that never started stays at zero.
 */
class CallTimerStopper(
    private val dataGateway: DataGateway
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    fun stopTimer(): Result<Unit> = runCatching {
        val now = System.currentTimeMillis()
        dataGateway.endTime = now
        if (dataGateway.startTimeMillis > 0L) {
            dataGateway.elapsedSeconds = (now - dataGateway.startTimeMillis) / 1000
        }
    }
}
