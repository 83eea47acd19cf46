/*
 * Background task holding a startup hook and an analytics logger; start and stop report success
 * without doing any work.
 */
package app.sync6

import app.analytics16.WorkerApi
import app.startup4.AppStartupHook
import ds.BackgroundTask

class ClipboardAction(
    internal val clipboardGateway: AppStartupHook,
    internal val analyticsLogger: WorkerApi,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
