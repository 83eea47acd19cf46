/*
 * Brings one room's messages into line with the server and merges the server's answer into the
 * local store and an in-memory cache. syncItems reads the stored sync point and sends newer local
 * messages, leaving out those still sending or uploading. It then either rebuilds the room from
 * scratch, when the server asks for truncation, or applies removals and updates. Updated messages
 * pass through updateItemStates before they are stored. The run ends by saving the new sync point,
 * refreshing badges and updating chatData; start and stop only report success.
 */
package app.sync4

import app.callbacks.SortComparator
import app.chat.data.ChatDraftStore
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.message3.AudioMessage
import app.message3.FileMessage
import app.message3.ImageAttachment
import app.message3.Message2
import app.message3.MessageStatus
import app.message3.PlainText
import app.message3.VideoAttachment
import app.navigation3.AppBootstrap
import app.navigation3.PromoBannerFeature
import app.sync5.MessageStatus as SyncStatus
import background.BackgroundTask

class SyncRepository(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
    private val syncDataDatabaseGateway: ChatDraftStore,
    private val moduleDelegate: PromoBannerFeature,
) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    /**
     * Each step unwraps its Result with getOrThrow, so the first failure ends the run and comes
     * back as a failed Result. Writes made before that point stay, and the sync point is not
     * saved.
     */
    suspend fun syncItems(cache: MessageItemCache, chatData: ChatData, timestamp: Long?): Result<Any?> {
        return runCatching {

            val targetRoomId = chatData.groupId
            val channelSyncEntity = syncDataDatabaseGateway.findDraft(targetRoomId).getOrThrow()
            // A caller-supplied timestamp overrides the stored one; passing null resumes from the
            // stored sync point.
            val syncTimestamp = timestamp ?: channelSyncEntity.syncTimestamp

            val localMessages = databaseGateway.getMessagesSince(targetRoomId, syncTimestamp).getOrThrow()
            // Messages whose status is FILE_UPLOADING, FILE_UPLOAD_FAILED, SENDING or SEND_FAILED
            // stay local. For example, a SEND_FAILED message is not offered to the server in this
            // run.
            val finalMessagesToSend = localMessages.filter { arrayOf(MessageStatus.FILE_UPLOADING, MessageStatus.FILE_UPLOAD_FAILED, MessageStatus.SENDING, MessageStatus.SEND_FAILED).contains(it.status).not() }

            val payload = networkGateway.syncMessages(
                groupId = targetRoomId,
                serverUrl = chatData.groupName,
                timestamp = syncTimestamp,
                messages = finalMessagesToSend
            ).getOrThrow()

            // On truncation the room's messages and its stored sync row are both deleted. Only
            // UPDATED entries then refill the room, and REMOVED entries are ignored because
            // nothing is left to remove.
            if (payload.truncate) {
                databaseGateway.deleteGroup(targetRoomId).getOrThrow()
                syncDataDatabaseGateway.deleteChat(targetRoomId).getOrThrow()
                val updatedMessages = payload.messages.filter { it.status == SyncStatus.UPDATED }.map { it.message }.sortedWith(SortComparator(14))
                if (updatedMessages.isNotEmpty()) updateItemStates(updatedMessages).getOrThrow()
                // The cache is replaced wholesale with the sorted server list, even when that list
                // is empty.
                cache.replaceAll(updatedMessages)
            } else {
                // Outside truncation, removals are applied to the store and cache before updates,
                // each only when its list is non-empty.
                val removedMessages = payload.messages.filter { it.status == SyncStatus.REMOVED }.map { it.message }
                val updatedMessages = payload.messages.filter { it.status == SyncStatus.UPDATED }.map { it.message }
                if (removedMessages.isNotEmpty()) {
                    databaseGateway.deleteMessages(removedMessages).getOrThrow()
                    cache.removeMessages(removedMessages)
                }
                if (updatedMessages.isNotEmpty()) {
                    val finalMessages = updateItemStates(updatedMessages).getOrThrow()
                    cache.updateMessages(finalMessages)
                    cache.addNewItems(finalMessages)
                }
            }
            // If the response carries no requestTimestamp, the previous lastSyncDate is saved
            // again and the function returns null.
            val lastSyncDate = payload.requestTimestamp ?: chatData.lastSyncDate
            // After a truncation this write recreates the sync row that deleteChat removed.
            syncDataDatabaseGateway.saveDraft(targetRoomId, lastSyncDate).getOrThrow()
            moduleDelegate.syncBadges(targetRoomId)
            // The in-memory date changes only once the stored write has succeeded.
            chatData.lastSyncDate = lastSyncDate
            // Chosen: the callers cast the result to Long (the timestamp ReadStatusSync.refreshStatuses reads; null skips it), and requestTimestamp is the response's one Long.
            payload.requestTimestamp
        }
    }

    // Keeps the locally stored attachment state of each updated message and saves the result.
    private suspend fun updateItemStates(updatedMessages: List<Message2>): Result<List<Message2>> {
        return runCatching {
            val finalMessages = updatedMessages.map {
                var finalMessage = it
                // The attachment is read only when ext is PlainText; any other ext gives null, and
                // the server's message is kept unchanged.
                val messageType = (it.ext as? PlainText)?.attachment
                // getOrNull turns a failed lookup or a message with no local copy into "nothing to
                // merge" rather than an error.
                val localMessage = databaseGateway.getMessageById(it.id).getOrNull()
                val localMessageType = (localMessage?.ext as? PlainText)?.attachment
                // Fields are merged only when the server and local attachments are the same kind.
                // For example, a server ImageAttachment paired with a local VideoAttachment falls
                // through every branch, and the server's version is stored as is.
                if (messageType != null && messageType is ImageAttachment && localMessageType is ImageAttachment) {
                    finalMessage = finalMessage.copy(ext = (it.ext as PlainText).copy(
                        attachment = messageType.copy(
                            uri = localMessageType.uri,
                            status = localMessageType.status
                        )))
                } else if (messageType != null && messageType is AudioMessage && localMessageType is AudioMessage) {
                    finalMessage = finalMessage.copy(ext = (it.ext as PlainText).copy(
                        attachment = messageType.copy(
                            uri = localMessageType.uri,
                            status = localMessageType.status,
                            duration = localMessageType.duration,
                            amplitudes = localMessageType.amplitudes,
                            state = localMessageType.state,
                            progress = localMessageType.progress
                        )))
                } else if (messageType != null && messageType is FileMessage && localMessageType is FileMessage) {
                    finalMessage = finalMessage.copy(ext = (it.ext as PlainText).copy(
                        attachment = messageType.copy(
                            uri = localMessageType.uri,
                            status = localMessageType.status,
                            fileName = localMessageType.fileName,
                            fileSize = localMessageType.fileSize
                        )))
                } else if (messageType != null && messageType is VideoAttachment && localMessageType is VideoAttachment) {
                    finalMessage = finalMessage.copy(ext = (it.ext as PlainText).copy(
                        attachment = messageType.copy(
                            uri = localMessageType.uri,
                            status = localMessageType.status,
                            fileName = localMessageType.fileName,
                            fileSize = localMessageType.fileSize
                        )))
                }
                // Every message is written back, merged or not. If one write fails, the mapping
                // stops, and the messages already written stay replaced.
                databaseGateway.replaceMessage(finalMessage).getOrThrow()
                finalMessage
            }
            finalMessages
        }
    }

}
