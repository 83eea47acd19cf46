package callback.noop

import account.ui.AnalyticsTracker
import app.sms2.RemoteRequestRepository
import task.BackgroundTask

/**
 * Like BraleRiaActions but also keeps a tracker; lifecycle calls always succeed.
 */
class BraleRiaLoggedActions(
    val braleRiaGateAway: RemoteRequestRepository,
    val logger: AnalyticsTracker,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)
}
