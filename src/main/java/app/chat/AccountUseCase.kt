/*
 * A background task whose only work is logging a messenger event; start and stop do nothing.
 */
package app.chat

import analytics.MessengerEvent
import app.analytics16.WorkerApi
import ds.BackgroundTask
import app.navigation3.ModuleAnalyticsTracker

class AccountUseCase(
    val analyticsLoggerGateway: WorkerApi
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Any failure in the cast or the logging call comes back as a failed Result instead of being
     * thrown.
     */
    fun logEvent(): Result<Unit> = runCatching {
        (analyticsLoggerGateway as ModuleAnalyticsTracker).logEvent(MessengerEvent())
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
