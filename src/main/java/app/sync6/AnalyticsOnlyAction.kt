package app.sync6

import app.analytics16.WorkerApi
import ds.BackgroundTask

/**
 * Holds an analytics logger but defines no actions; prepare and release always succeed.
 */
class AnalyticsOnlyAction(
    private val analyticsLogger: WorkerApi,
) : BackgroundTask {
    override fun prepare(): Result<Unit> = Result.success(Unit)

    override fun release(): Result<Unit> = Result.success(Unit)
}
