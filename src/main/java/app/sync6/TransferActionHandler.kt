/*
 * Blocks or unblocks a user's messages in a group, as chosen by an action URL. The URL is matched
 * against COMMENTS_URL_PATTERN to get the action and the transfer id. The matching gateway call
 * then runs, an analytics event is logged and the response title is returned. Every failure comes
 * back as a failed Result.
 */
package app.sync6

import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.gateway3.MessengerApi
import app.task.BackgroundTask

/** Действие блокировки и разблокировки сообщений пользователя */
internal class TransferActionHandler(
    private val networkGateway: MessengerApi,
    private val logger: WorkerApi
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun handleTransferAction(
        groupId: String,
        messageId: String,
        alert: String?,
        url: String
    ): Result<String> = runCatching {
        val match = COMMENTS_URL_PATTERN.find(url)
            ?: error("Action $url doesn't match to pattern $COMMENTS_URL_PATTERN")
        val (action, transferId) = match.destructured
        // Action names match exactly; any other value, such as "mute", fails with
        // IllegalArgumentException.
        when (action) {
            "block" -> networkGateway.blockUserMessages(
                groupId = groupId,
                userId = transferId
            ).getOrThrow().let { response ->
                logger.logEvent(
                    NotificationAnalyticsEvent(
                        kind = messageId,
                        parameters = alert,
                        analytics = response.analyticsMap
                    )
                )
                response.title
            }
            "unblock" -> networkGateway.unblockUserMessages(
                groupId = groupId,
                userId = transferId
            ).getOrThrow().let { response ->
                logger.logEvent(
                    NotificationAnalyticsEvent(
                        kind = messageId,
                        parameters = alert,
                        analytics = response.analyticsMap
                    )
                )
                response.title
            }
            else -> throw IllegalArgumentException("Unsupported action $action in $url")
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)

    internal companion object {
        // Group one is the action name and group two the transfer id, which the handler passes to
        // the gateway as userId.
        internal val COMMENTS_URL_PATTERN = Regex("action://messenger/transfer/comments/(.+)\\?transferId=(.+)")
    }
}
