/*
 * Marks a message's attachment for download. It rebuilds the message with FOR_DOWNLOAD status,
 * replaces it in the repository and then updates the cache.
 */
package app.sync2

import app.chat.data.ChatMessageRepository
import app.chat.list.MessageItemCache
import app.message3.DownloadStatus
import app.message3.PlainText
import app.messenger.item.PlainItem
import app.task.BackgroundTask

class MarkDownloadUseCase(
    private val databaseGateway: ChatMessageRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun markForDownload(
        cache: MessageItemCache,
        item: PlainItem
    ) = runCatching {
        // The cast throws unless ext is PlainText, and runCatching turns that into a failed
        // Result; a null attachment stays null.
        val forDownload = (item.message.ext as PlainText).attachment
            ?.withStatus(status = DownloadStatus.FOR_DOWNLOAD)

        val updatedExt = (item.message.ext as PlainText).copy(attachment = forDownload)

        val updatedInternal = item.message.copy(ext = updatedExt)

        databaseGateway.replaceMessage(message = updatedInternal).getOrThrow()

        // The cache changes only after the repository replace succeeds.
        cache.updateMessage(updatedInternal)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
