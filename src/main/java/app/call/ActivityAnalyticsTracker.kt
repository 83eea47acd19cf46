package app.call

import app.webrtc.CallSessionHolder
import analytics.AnalyticsGateway
import task.BackgroundTask

/**
 * Both start and stop succeed with no work, and neither gateway is read.
 */
class ActivityAnalyticsTracker(
    private val analyticsGateway: AnalyticsGateway,
    private val activityGateway: CallSessionHolder,
) : BackgroundTask {

    override fun onStart(): Result<Unit> = Result.success(Unit)

    override fun onStop(): Result<Unit> = Result.success(Unit)
}
