/*
 * Background task whose start and stop each return a successful Result at once and do no other
 * work, so calls in any order succeed.
 */
package app.call

import app.webrtc.CallSessionHolder
import app.navigation3.AnalyticsTargetController
import ds.BackgroundTask

class ActivityAnalyticsTracker(
    private val analyticsGateway: AnalyticsTargetController,
    private val activityGateway: CallSessionHolder,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
