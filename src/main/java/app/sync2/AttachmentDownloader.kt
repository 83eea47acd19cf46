/*
 * Downloads a message's remote attachment, saves the bytes as a local file, and writes the updated
 * message to both the database and the item cache. handleDownload is the entry point. It calls
 * downloadAttachment, which builds the new message and marks the cached item as failed if any step
 * throws, then stores and publishes the result.
 */
package app.sync2

import app.chat.data.AttachmentManager
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.message3.DownloadStatus
import app.message3.ImageAttachment
import app.message3.Message2
import app.message3.PlainText
import app.messenger.item.PlainItem
import app.status.withDownloadStatus
import app.tasks.BackgroundTask

internal class AttachmentDownloader(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
    private val fileGateway: AttachmentManager,
) : BackgroundTask {


    override fun start(): Result<Unit> {
        // No initialization needed for this task
        return Result.success(Unit)
    }

    /**
     * Returns the message unchanged when there is no origin message or no attachment URL.
     * Otherwise its attachment becomes a DOWNLOADED ImageAttachment that points at the saved file,
     * which is named after the message id.
     */
    suspend fun downloadAttachment(coordinator: MessageItemCache, item: PlainItem): Message2 {
        val message = item.message
        try {
            val originMessage = (message.ext as PlainText).originMessage ?: return message
            val url = originMessage.attachment?.url ?: return message
            val fileResponse = networkGateway.downloadFile(url).getOrThrow()
            val path = fileGateway.saveBytes(
                byteArray = fileResponse.bytes,
                filename = message.id,
                extension = fileResponse.extension,
            ).getOrThrow()
            val attachment = ImageAttachment(url, path, DownloadStatus.DOWNLOADED)

            return message.copy(
                ext = (message.ext as PlainText).copy(
                    originMessage = originMessage.copy(attachment = attachment),
                ),
            )
        } catch (e: Throwable) {
            // Any throwable, including a failed PlainText cast, download or save, flags the cached
            // item before it is rethrown, so the caller's runCatching still reports the failure.
            coordinator.updateItem(item.withDownloadStatus(DownloadStatus.DOWNLOADING_FAILED))
            throw e
        }
    }

    suspend fun handleDownload(coordinator: MessageItemCache, item: PlainItem): Result<Any> {
        return runCatching {
            val content = item.original?.attachment
            if (content is ImageAttachment) {
                val message = downloadAttachment(coordinator, item)
                // A database failure here is not flagged in the cache, so the item keeps whatever
                // status it had.
                databaseGateway.replaceMessage(message).getOrThrow()
                coordinator.updateMessage(message)
                Unit
            } else {
                // Items without an image attachment are handed back as they are
                item
            }
        }
    }

    override fun stop(): Result<Unit> {
        // No cleanup needed for this task
        return Result.success(Unit)
    }
}
