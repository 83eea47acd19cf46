package app.call

import ds.BackgroundTask
import contextholder.AnalyticsGateway
import app.webrtc.CallSessionHolder

/**
 * Holds its dependencies but has no behaviour; both lifecycle hooks do nothing.
 */
internal class CallActivityUseCase(
    private val analyticsGateway: AnalyticsGateway,
    private val activityGateway: CallSessionHolder
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
