/*
 * Loads one older page of chat messages from the server, counting back from the earliest
 * ResultSource item already in the in-memory cache, and spreads the result across storage,
 * download queue, paging state and cache. The emptiness check runs before the page is appended, so
 * it sees the cache as it was before this call. The start and stop methods do nothing.
 */
package app.sync6

import app.chat.action.ResultSource
import app.chat.list.MessageItemCache
import app.barcode.result.MessengerData
import app.gateway3.MessageRepository
import app.gateway3.MessengerApi
import app.gateway3.MessengerCacheWriter
import app.navigation3.PdfDownloadFeature
import tornerix.GuideVideoDataSource
import task.BackgroundTask

internal class FullSyncTask(
    private val config: GuideVideoDataSource,
    private val databaseGateway: MessageRepository,
    private val networkGateway: MessengerApi,
    private val syncDataDatabaseGateway: MessengerCacheWriter,
    private val messengerModuleDelegate: PdfDownloadFeature,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Any exception, including a failed network call rethrown by getOrThrow, ends the block and
     * comes back as a failed Result, skipping the remaining steps.
     */
    suspend fun syncPages(dataset: MessageItemCache, runtime: MessengerData): Result<Unit> = runCatching {
        // This is null when the cache holds no ResultSource items, so both lastMsgId and
        // lastMsgDate are sent as null.
        val earliest = dataset.getItems().filterIsInstance<ResultSource>().minByOrNull { it.resolve().created }

        val response = networkGateway.loadMoreMessages(
            groupId = runtime.groupName,
            groupName = runtime.groupDescription,
            count = 20,
            lastMsgId = earliest?.resolve()?.id,
            lastMsgDate = earliest?.resolve()?.created,
        ).getOrThrow()

        val responseMessages = response.items
        databaseGateway.replaceMessages(runtime.groupAvatarUrl, responseMessages)

        // The sync timestamp is only recorded when nothing was cached before this page.
        if (dataset.getItems().filterIsInstance<ResultSource>().isEmpty()) {
            response.requestTimestamp?.let { ts ->
                syncDataDatabaseGateway.insertRecord(
                    userId = runtime.groupName,
                    messageId = ts,
                    friendId = runtime.groupAvatarUrl,
                )
            }
        }

        responseMessages.forEach { message ->
            if (!message.viewed && message.attachments.isNotEmpty()) {
                // Each attachment of an unviewed message is queued separately, and attachments of
                // viewed messages are skipped.
                message.attachments.forEach(messengerModuleDelegate::enqueuePdfDownload)
            }
        }

        // A page shorter than config.scrollLoadingPageSize is taken as the end of the history, even though
        // 20 were requested.
        runtime.noMoreData = responseMessages.size < config.scrollLoadingPageSize
        // A response without a timestamp keeps the previous sync date.
        runtime.lastSyncDate = response.requestTimestamp ?: runtime.lastSyncDate
        dataset.addNewItems(responseMessages)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
