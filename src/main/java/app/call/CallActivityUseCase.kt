/*
 * Holds an analytics controller and a call session holder but uses neither; start and stop return
 * success immediately without doing any work.
 */
package app.call

import ds.BackgroundTask
import app.navigation3.AnalyticsTargetController
import app.webrtc.CallSessionHolder

internal class CallActivityUseCase(
    private val analyticsGateway: AnalyticsTargetController,
    private val activityGateway: CallSessionHolder
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
