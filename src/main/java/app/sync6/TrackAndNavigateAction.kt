/*
 * Logs a notification analytics event, with the kind as its group id and the parameters as its
 * conversation id, then loads the given URL through navigation.
 */
package app.sync6

import app.analytics15.NotificationAnalyticsEvent
import app.chat.action.NavigationData
import app.analytics16.WorkerApi
import app.navigation3.AppDialogs
import ds.BackgroundTask

class TrackAndNavigateAction(
    private val analyticsLogger: WorkerApi,
    private val navigationGateway: AppDialogs,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Analytics is logged first, so if logging throws, navigation is skipped and runCatching
     * returns that failure.
     */
    suspend fun trackAndOpen(url: String, kind: String, parameters: String): Result<Unit> = runCatching {
        analyticsLogger.logEvent(NotificationAnalyticsEvent(groupId = kind, conversationId = parameters))
        AppDialogs.loadDomain(NavigationData(url = url))
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
