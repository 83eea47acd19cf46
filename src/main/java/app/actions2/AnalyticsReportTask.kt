/*
 * Logs an analytics event built from a chat's group data and an info message, then opens the call
 * link through AppDialogs. runTask wraps logEvent in runCatching, so any exception from logging or
 * navigation becomes a failed Result; start and stop do nothing and report success.
 */
package app.actions2

import app.analytics16.WorkerApi
import app.analytics4.AnalyticsEvent
import app.chat.action.NavigationData
import app.chat2.ChatData
import app.messenger.item.InfoItem
import app.navigation3.AppDialogs
import app.util.date.DateUtils2
import tasks.BackgroundTask
import java.text.SimpleDateFormat
import java.util.Date

class AnalyticsReportTask(
    private val analyticsLogger: WorkerApi,
    private val navigationGateway: AppDialogs,
) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun runTask(data: ChatData, message: InfoItem, callUrl: String): Result<Unit> {
        return kotlin.runCatching {
            logEvent(data, callUrl, message)
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun logEvent(data: ChatData, callUrl: String, message: InfoItem) {
        // A message without analytics is logged with an empty map.
        val analytics: Map<String, Any> = message.message.analytics ?: emptyMap()

        // Sender is "system" when senderData or its managerId is null, otherwise "manager"; the
        // creation time is written as day.month.year.
        analyticsLogger.logEvent(
            AnalyticsEvent(
                group = data.groupName,
                sessionId = data.sessionId,
                groupId = data.groupId,
                link = callUrl,
                dateCreated = SimpleDateFormat("dd.MM.yyyy", app.util.date.LOCALE_RU_KZ).format(Date(message.message.created)),
                analytics = analytics,
                linkLabel = null,
                sender = if(message.message.senderData?.managerId == null) "system" else "manager",
                managerId = message.message.senderData?.name,
            )
        )

        // Runs only after logging returns, so a logging failure skips navigation.
        AppDialogs.loadDomain(NavigationData(callUrl))
    }
}
