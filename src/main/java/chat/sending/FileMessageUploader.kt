/*
 * Uploads the file attached to a pending chat message and records the outcome. uploadFile reads
 * the attachment path from the message's PlainText extension, looks up name and MIME type through
 * fileGateway, sends the file's bytes through networkGateway, then hands the reply to
 * applyUploadResult or handleUploadError. Both handlers write the new message state to
 * databaseGateway before mirroring it into the given MessageItemCache, and return what the caller
 * should do next: send the message, drop it, or nothing.
 */
package chat.sending

import app.chat.data.AttachmentManager
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.services.ui.UrlHolder
import app.chat2.DeleteMessageEvent
import app.chat2.FileUploadNoOp
import app.chat2.FileUploadOutcome
import app.chat2.SendMessageEvent
import app.message3.Message2
import app.message3.MessageStatus
import app.message3.PlainText
import app.task.BackgroundTask
import java.io.File
import java.io.FileNotFoundException
import kz.garroro.core_domain.models.async.AsyncException

class FileMessageUploader(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
    private val fileGateway: AttachmentManager
) : BackgroundTask {
    override fun start() = Unit
    override fun stop() = Unit

    suspend fun uploadFile(
        cache: MessageItemCache,
        message: Message2
    ): Result<FileUploadOutcome> = runCatching {
        // The hard cast throws if ext is not PlainText, and runCatching turns that into a failed
        // Result.
        val uri = (message.ext as PlainText).attachment?.uri

        // With no path the message is marked FILE_UPLOAD_FAILED, the same as for a null error, and
        // FileUploadNoOp is returned.
        if (uri == null) {
            return@runCatching handleUploadError(
                cache = cache,
                error = null,
                message = message
            ).getOrThrow()
        }

        // A failure here, or in the missing-file check below, ends the call with a failed Result
        // and leaves the stored status unchanged.
        val info = fileGateway.readFileInfo(uri).getOrThrow()
        val file = File(uri)

        if (!file.exists()) {
            throw FileNotFoundException("path")
        }

        // The whole file is read into memory before the request is sent.
        val result = networkGateway.uploadFile(
            groupId = message.groupId,
            fileName = info.filename,
            mimeType = info.mimeType,
            bytes = file.readBytes()
        ).fold(
            onSuccess = {
                applyUploadResult(
                    cache = cache,
                    urlHolder = it,
                    message = message
                )
            },
            onFailure = {
                handleUploadError(
                    cache = cache,
                    error = it,
                    message = message
                )
            }
        )

        // Unwrapping here makes a failed database write inside either handler surface as this
        // call's failure.
        result.getOrThrow()
    }

    private suspend fun handleUploadError(
        cache: MessageItemCache,
        error: Throwable?,
        message: Message2
    ): Result<FileUploadOutcome> = runCatching {
        // TODO Нужно ли здесь удалить файл из кеша?
        if (error is AsyncException && error.error.code == "ActionDeclined") {
            // A declined upload removes the message from storage first and then from the cache,
            // and reports DeleteMessageEvent carrying the error.
            databaseGateway.deleteMessage(message).getOrThrow()
            cache.removeMessage(message)

            return@runCatching DeleteMessageEvent(error)
        }

        val failedUploadStatusMessage = message.copy(
            status = MessageStatus.FILE_UPLOAD_FAILED
        )

        databaseGateway.saveMessage(failedUploadStatusMessage).getOrThrow()
        cache.updateMessage(failedUploadStatusMessage)

        FileUploadNoOp
    }

    /**
     * Example: a reply with a url yields the attachment with that url, status SENDING and
     * SendMessageEvent, while a null holder or null url yields FILE_UPLOAD_FAILED and
     * FileUploadNoOp.
     */
    private suspend fun applyUploadResult(
        cache: MessageItemCache,
        urlHolder: UrlHolder?,
        message: Message2
    ): Result<FileUploadOutcome> = runCatching {
        val url = urlHolder?.url
        val attachment = (message.ext as? PlainText)?.attachment
        val resultStatus = if (url != null) {
            val uploadedAttachment = attachment?.withUrl(
                url = url
            )

            // If ext is not PlainText, the copied message gets a null ext.
            val ext = when (val ext = message.ext) {
                is PlainText -> {
                    ext.copy(
                        attachment = uploadedAttachment
                    )
                }
                else -> null
            }

            message.copy(
                status = MessageStatus.SENDING,
                ext = ext
            )
        } else {
            message.copy(
                status = MessageStatus.FILE_UPLOAD_FAILED
            )
        }

        databaseGateway.saveMessage(resultStatus).getOrThrow()
        cache.updateMessage(resultStatus)

        if (url != null) {
            SendMessageEvent(resultStatus)
        } else {
            FileUploadNoOp
        }
    }
}
