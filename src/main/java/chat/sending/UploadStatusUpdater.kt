/*
 * Moves a message taken from a list item to its next sending stage. A FILE_UPLOAD_PENDING message
 * with an attachment path becomes FILE_UPLOADING and yields an action to compress or upload the
 * file, while a SENDING message is saved again and yields SendMessageAction. The new state is
 * stored in databaseGateway before the cache is updated, so a failed save stops the call before
 * the cache changes. A null result means there is nothing to do.
 */
package chat.sending

import app.chat.action.ResultSource
import app.chat.data.ChatMessageRepository
import app.messenger.item.ListItem
import app.chat.list.MessageItemCache
import app.chat2.CompressVideoAction
import app.chat2.FileMessageUploading
import app.chat2.SendMessageAction
import app.message3.MessageStatus
import app.message3.PlainText
import app.message3.VideoAttachment
import app.task.BackgroundTask

class UploadStatusUpdater(
    private val databaseGateway: ChatMessageRepository
) : BackgroundTask {
    override fun start() = Unit
    override fun stop() = Unit

    suspend fun uploadPendingFile(
        cache: MessageItemCache,
        action: ListItem
    ): Result<Any?> = runCatching {
        // Only events that carry a message are handled
        if (action !is ResultSource) return@runCatching null

        val message = action.resolve()

        when (message.status) {
            MessageStatus.FILE_UPLOAD_PENDING -> {
                // Without an attachment path the message is left as it is and null is returned.
                val filePath = (message.ext as? PlainText)
                    ?.attachment
                    ?.uri
                    ?: return@runCatching null

                val uploadingStatusMessage = message.copy(
                    status = MessageStatus.FILE_UPLOADING
                )

                // Провести в транзакции?
                databaseGateway.saveMessage(uploadingStatusMessage).getOrThrow()
                cache.updateMessage(uploadingStatusMessage)

                val attachment = (uploadingStatusMessage.ext as? PlainText)?.attachment
                when {
                    // shouldCompressFile may be null, and only an explicit true sends a video to
                    // compression, while every other case uploads the file directly.
                    attachment is VideoAttachment && attachment.shouldCompressFile == true -> {
                        CompressVideoAction(uploadingStatusMessage)
                    }
                    else -> {
                        FileMessageUploading(uploadingStatusMessage)
                    }
                }
            }
            MessageStatus.SENDING -> {
                val sendingStatusMessage = message.copy(
                    status = MessageStatus.SENDING
                )

                // Провести в транзакции?
                databaseGateway.saveMessage(sendingStatusMessage).getOrThrow()
                cache.updateMessage(sendingStatusMessage)

                SendMessageAction(sendingStatusMessage)
            }
            else -> null
        }
    }
}
