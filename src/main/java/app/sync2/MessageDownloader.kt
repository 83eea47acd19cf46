/*
 * Downloads a chat message's attachment, saves it locally and stores the updated message.
 * downloadMessage picks a downloader by attachment type. Each downloader fetches bytes through
 * networkGateway, saves them with fileGateway under the message id and file extension, and returns
 * a copy of the message whose PlainText ext holds the attachment marked DOWNLOADED. When a
 * downloader fails, it marks the cached item DOWNLOADING_FAILED and rethrows, so downloadMessage
 * returns a failed Result.
 */
package app.sync2

import ds.BackgroundTask
import app.chat.data.AttachmentManager
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.message3.AudioMessage
import app.message3.AudioState
import app.message3.DownloadStatus
import app.message3.FileMessage
import app.message3.ImageAttachment
import app.message3.Message2
import app.message3.PlainText
import app.message3.VideoAttachment
import app.messenger.item.PlainItem
import app.status.withDownloadStatus
import app.player.AudioFileGateway

class MessageDownloader(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
    private val fileGateway: AttachmentManager,
    private val audioFileGateway: AudioFileGateway
) : BackgroundTask {
    /**
     * Both lifecycle hooks hold no work and return a successful Result.
     */
    override fun start(): Result<Unit> = runCatching { }

    override fun stop(): Result<Unit> = runCatching { }

    /**
     * Handles AudioMessage items. Besides saving the file, it reads duration and amplitudes from
     * the saved path, so the attachment is READY to play. A null url returns the message unchanged
     * without downloading anything.
     */
    suspend fun downloadFileMessage(cache: MessageItemCache, item: PlainItem): Result<Message2> {
        try {
            val url = item.attachment?.url ?: return Result.success(item.message)
            val file = networkGateway.downloadFile(url).getOrThrow()
            val path = fileGateway.saveBytes(file.bytes, item.message.id, file.extension).getOrThrow()
            val metadata = audioFileGateway.readAudioInfo(path).getOrThrow()
            val attachment = AudioMessage(
                url = url,
                uri = path,
                status = DownloadStatus.DOWNLOADED,
                duration = metadata.durationMs,
                amplitudes = metadata.amplitudes,
                state = AudioState.READY,
                0
            )
            // If ext is not PlainText this cast throws, and the catch block below marks the item
            // as failed.
            val content = item.message.ext as PlainText
            return Result.success(item.message.copy(ext = content.copy(attachment = attachment)))
        } catch (t: Throwable) {
            // Writes the failure status into the cache before rethrowing, so the cached item shows
            // the failure even though the exception reaches the caller.
            cache.updateItem(item.withDownloadStatus(DownloadStatus.DOWNLOADING_FAILED))
            throw t
        }
    }

    suspend fun downloadMediaMessage(cache: MessageItemCache, item: PlainItem): Result<Message2> {
        try {
            val attachment2 = item.attachment ?: return Result.success(item.message)
            // Both the attachment and its url must be present. If either is null, the message
            // comes back unchanged.
            val url = attachment2.url ?: return Result.success(item.message)
            val file = networkGateway.downloadFile(url).getOrThrow()
            val path = fileGateway.saveBytes(file.bytes, item.message.id, file.extension).getOrThrow()
            // downloadMessage sends only FileMessage and VideoAttachment here. Each keeps its
            // other fields and gets the local path plus DOWNLOADED.
            val attachment = when (val current = item.attachment) {
                is FileMessage -> current.copy(
                    uri = path,
                    status = DownloadStatus.DOWNLOADED
                )

                is VideoAttachment -> current.copy(
                    uri = path,
                    status = DownloadStatus.DOWNLOADED
                )

                else -> null
            }
            val content = item.message.ext as PlainText
            return Result.success(item.message.copy(ext = content.copy(attachment = attachment)))
        } catch (t: Throwable) {
            cache.updateItem(item.withDownloadStatus(DownloadStatus.DOWNLOADING_FAILED))
            throw t
        }
    }

    suspend fun downloadImageMessage(cache: MessageItemCache, item: PlainItem): Result<Message2> {
        try {
            val url = item.attachment?.url ?: return Result.success(item.message)
            val file = networkGateway.downloadFile(url).getOrThrow()
            val path = fileGateway.saveBytes(file.bytes, item.message.id, file.extension).getOrThrow()
            // Builds a fresh ImageAttachment from the url and saved path instead of copying the
            // current one.
            val attachment = ImageAttachment(
                url = url,
                uri = path,
                status = DownloadStatus.DOWNLOADED
            )
            val content = item.message.ext as PlainText
            return Result.success(item.message.copy(ext = content.copy(attachment = attachment)))
        } catch (t: Throwable) {
            cache.updateItem(item.withDownloadStatus(DownloadStatus.DOWNLOADING_FAILED))
            throw t
        }
    }

    /**
     * Example: an ImageAttachment item goes to downloadImageMessage. An attachment of any other
     * type returns the item itself, not a Message2, which is why the result type is Any.
     */
    suspend fun downloadMessage(cache: MessageItemCache, item: PlainItem): Result<Any> = runCatching {
        val message = when (item.attachment) {
            is ImageAttachment -> downloadImageMessage(cache, item).getOrThrow()
            is AudioMessage -> downloadFileMessage(cache, item).getOrThrow()
            is FileMessage -> downloadMediaMessage(cache, item).getOrThrow()
            is VideoAttachment -> downloadMediaMessage(cache, item).getOrThrow()
            // Other attachment types have nothing to download
            else -> return@runCatching item
        }
        // The repository is updated before the cache. If replaceMessage fails, getOrThrow stops
        // here, the cache keeps its old message and the Result is a failure.
        databaseGateway.replaceMessage(message).getOrThrow()
        cache.updateMessage(message)
    }
}
