/*
 * Gathers the client messages a chat group still has to sync into one PrepareSyncDataResult.
 * buildReport fetches the past hour's messages twice, to split unfinished client uploads into
 * plain files and videos flagged for compression. It adds whatever findStatusByKey returns for the
 * group id. A repository failure unwrapped by getOrThrow ends the whole report as a failed Result.
 */
package app.sync4

import app.chat.data.ChatMessageRepository
import app.chat2.ChatData
import app.chat2.PrepareSyncDataResult
import app.message3.Message2
import app.message3.MessageStatus
import app.message3.PlainText
import app.message3.VideoAttachment
import senders.Sender
import app.tasks.BackgroundTask
import java.util.concurrent.TimeUnit

class PendingUploadRepository(
    private val databaseGateway: ChatMessageRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    suspend fun buildReport(chatData: ChatData): Result<PrepareSyncDataResult> =
        runCatching {
            val groupId = chatData.groupId
            // Start of a one-hour window: with the clock at 7,200,000 ms, since is 3,600,000.
            val since = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
            val fileUploadingMessages = findStaleUploads(groupId, since)
            val deleteMessages = getStatusByKey(groupId)
            val shouldCompressVideoMessages = findFlaggedUploads(groupId, since)
            PrepareSyncDataResult(
                fileUploadingMessages = fileUploadingMessages,
                deleteMessages = deleteMessages,
                shouldCompressVideoMessages = shouldCompressVideoMessages
            )
        }

    suspend fun getStatusByKey(key: String): List<Message2> {
        return databaseGateway.findStatusByKey(key).getOrThrow()
    }

    suspend fun findStaleUploads(groupId: String, since: Long): List<Message2> =
        databaseGateway.getMessagesSince(groupId, since).getOrThrow().filter { message ->
            val ext = message.ext
            // Only a PlainText whose attachment is a VideoAttachment with shouldCompressFile set
            // counts as video; an unflagged video stays in this list.
            val isVideo = ext is PlainText && (ext.attachment as? VideoAttachment)?.shouldCompressFile == true
            message.sender == Sender.CLIENT &&
                    message.status.let {
                        it == MessageStatus.FILE_UPLOADING || it == MessageStatus.FILE_UPLOAD_FAILED
                    } &&
                    ext is PlainText &&
                    ext.attachment?.uri != null &&
                    !isVideo
        }

    /**
     * Same test as findStaleUploads with the video check inverted, so a qualifying upload lands in
     * exactly one of the two lists.
     */
    suspend fun findFlaggedUploads(groupId: String, since: Long): List<Message2> =
        databaseGateway.getMessagesSince(groupId, since).getOrThrow().filter { message ->
            val ext = message.ext
            val isVideo = ext is PlainText && (ext.attachment as? VideoAttachment)?.shouldCompressFile == true
            message.sender == Sender.CLIENT &&
                    message.status.let {
                        it == MessageStatus.FILE_UPLOADING || it == MessageStatus.FILE_UPLOAD_FAILED
                    } &&
                    ext is PlainText &&
                    ext.attachment?.uri != null &&
                    isVideo
        }

}
