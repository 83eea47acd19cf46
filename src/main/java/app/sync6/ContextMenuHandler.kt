/*
 * Turns a context menu item chosen for a message into a result model, wrapped in a Result. Most
 * ids map straight to a fixed object. The block-user id goes through fetchTransfer, which reads
 * transferId from the item's URL, asks the gateway to validate it for the message's group, logs an
 * analytics event and builds a BlockUser with alert data. loadTransfer exposes the same fetch
 * directly, and start and stop do no work.
 */
package app.sync6

import android.net.Uri
import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import account5.ActionItem
import account5.AlertData
import app.chat.action.BlockUserAlertData
import app.gateway3.MessengerApi
import app.message3.Message2
import app.model.BlockUser
import app.model.Placeholder
import app.model.Separator
import app.model.Spacer
import app.model.TransferReply
import app.model.UndefinedReply
import app.task.BackgroundTask

/** Действие вызова контекстного меню */
internal class ContextMenuHandler(
    private val networkGateway: MessengerApi,
    private val logger: WorkerApi
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    private suspend fun fetchTransfer(url: String, message: Message2): BlockUser {
        // Uri.getQueryParameter returns null when the query has no transferId key, so such a URL
        // fails here with IllegalArgumentException before any network call.
        val transferId = requireNotNull(Uri.parse(url).getQueryParameter("transferId")) {
            "Transfer URL $url doesn't contains key transferId"
        }
        val groupId = message.groupId
        // getOrThrow rethrows the gateway failure, and both public callers catch it with
        // runCatching, so it reaches them as a failed Result.
        return networkGateway.validateBlockedUser(groupId, transferId)
            .getOrThrow()
            .run {
                // A message without analytics still logs its event, with an empty parameter map.
                val messageAnalytics = message.analytics ?: emptyMap()
                logger.logEvent(
                    NotificationAnalyticsEvent(
                        messageId = message.id,
                        msgParams = messageAnalytics,
                        responseAnalyticsMap = this.analyticsMap,
                        group = groupId
                    )
                )
                BlockUser(
                    url = url,
                    blockUserAlertData = BlockUserAlertData(
                        title = title,
                        alert = alert.run {
                            AlertData(
                                title = title,
                                subtitle = description,
                                buttons = actionList.map { ActionItem(label = it.label, url = it.url, action = null) },
                                analyticsData = analyticsMap
                            )
                        }
                    )
                )
            }
    }

    /** Загрузка данных для заблокированного пользователя */
    suspend fun loadTransfer(url: String, message: Message2): Result<BlockUser> =
        runCatching { fetchTransfer(url, message) }

    /**
     * Ids are matched exactly, so "Delete" falls into the else branch. An unknown id, a null url
     * or a gateway error is returned as a failed Result rather than thrown.
     */
    suspend fun handleContextMenuItem(item: UndefinedReply, message: Message2) = runCatching {
        when (item.id) {
            "delete" -> Separator
            "copy" -> Spacer
            "share" -> Placeholder
            "block_user" -> fetchTransfer(
                requireNotNull(item.url) { "Block user URL is null or blank" },
                message
            )
            "transfer_reply" -> TransferReply(
                url = requireNotNull(item.url) {
                    "Transfer URL is null or blank"
                }
            )
            else -> throw IllegalArgumentException("Unknown context menu item id ${item.id}")
        }
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
