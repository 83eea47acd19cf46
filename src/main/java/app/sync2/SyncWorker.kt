/*
 * Refreshes a chat thread's cached message list from the repository. syncPages first marks
 * long-stuck outgoing messages as failed, then loads one page of messages and replaces the cache
 * with it. It reports whether the thread has content and whether the page was the last.
 */
package app.sync2

import app.chat2.ChatData
import app.chat.list.MessageItemCache
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.message3.MessageStatus
import chat5.ChatConfig
import task.BackgroundTask
import java.util.concurrent.TimeUnit

class SyncWorker(
    val config: ChatConfig,
    val databaseGateway: ChatMessageRepository,
    val syncDataDatabaseGateway: ChatDraftStore,
) : BackgroundTask {
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Any exception from the repository, the draft store or the cache is captured in the returned
     * Result rather than thrown.
     */
    suspend fun syncPages(cache: MessageItemCache, chatData: ChatData): Result<SyncResult> =
        runCatching {
            val threadId = chatData.groupId
            // This runs before the page is read, so the cached page shows failed statuses instead
            // of stuck ones.
            failStaleUploads(threadId)

            val syncTimestamp = databaseGateway.getCreated(threadId).getOrThrow()
            // The page starts at the timestamp returned by getCreated and holds at most
            // getPageSize() messages.
            val data = databaseGateway.getMessagesPaged(threadId, syncTimestamp, config.getPageSize()).getOrThrow()
            cache.replaceAll(data)

            // With a page size of 20, receiving 12 messages gives isRecved = true. A thread with
            // an empty page still counts as having messages if its draft's syncTimestamp is above
            // 0.
            with(syncDataDatabaseGateway.findDraft(threadId).getOrThrow()) {
                SyncResult(
                    hasMessages = data.isNotEmpty() || this.syncTimestamp > 0,
                    isRecved = data.size < config.getPageSize()
                )
            }.also { chatData.upNoMoreData = false }
        }

    // Messages stuck uploading or sending for at least an hour are marked as failed.
    suspend fun failStaleUploads(threadId: String) = runCatching {
            val messages = databaseGateway.getMessages(threadId, "client").getOrThrow()
            val staleFileUploads =
                messages
                    .filter {
                        // The check uses >=, so a message created exactly one hour ago already
                        // counts as stale.
                        it.status == MessageStatus.FILE_UPLOADING &&
                                System.currentTimeMillis() >= it.created + TimeUnit.HOURS.toMillis(1)
                    }
            val staleMessageSends =
                messages
                    .filter {
                        it.status == MessageStatus.SENDING &&
                                System.currentTimeMillis() >= it.created + TimeUnit.HOURS.toMillis(1)
                    }
            // Each status group is written in its own batch, and an empty group causes no write.
            if (staleFileUploads.isNotEmpty()) {
                databaseGateway.replaceMessages(staleFileUploads.map {
                    it.copy(
                        status = MessageStatus.FILE_UPLOAD_FAILED
                    )
                })
            }
            if (staleMessageSends.isNotEmpty()) {
                databaseGateway.replaceMessages(staleMessageSends.map {
                    it.copy(
                        status = MessageStatus.SEND_FAILED
                    )
                })
            }
        }
}
