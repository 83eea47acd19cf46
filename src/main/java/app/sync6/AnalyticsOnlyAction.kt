/*
 * Holds an analytics logger as a background task whose start and stop both succeed immediately.
 */
package app.sync6

import app.analytics16.WorkerApi
import ds.BackgroundTask

class AnalyticsOnlyAction(
    internal val analyticsLogger: WorkerApi,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
