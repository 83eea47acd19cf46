package chat.delivery

import ds.BackgroundTask
import app.chat.data.ChatMessageRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import senders.Sender
import app.message3.MessageStatus
import app.messenger.item.BlockItem
import app.messenger.item.PlainItem

class ReadStatusSync(
    private val databaseGateway: ChatMessageRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Marks the client's messages as read, except those still being uploaded or sent.
     * @param chatData Current chat state
     * @param currentTimestamp Creation time up to which cached messages are marked as read
     */
    suspend fun refreshStatuses(
        cache: MessageItemCache,
        chatData: ChatData,
        currentTimestamp: Long
    ): Result<Unit> = runCatching {
        // Messages from the group at or after currentTimestamp are loaded by the repository,
        // while the cache below is filtered by created <= currentTimestamp, so the two passes
        // select by their own rules.
        val messages = databaseGateway.getMessagesSince(chatData.groupId, currentTimestamp).getOrThrow()
            .map { msg ->
                if (msg.sender == Sender.CLIENT && msg.status !in listOf(MessageStatus.FILE_UPLOADING, MessageStatus.FILE_UPLOAD_FAILED,  MessageStatus.SENDING, MessageStatus.SEND_FAILED)) {
                    msg.copy(status = MessageStatus.READ)
                } else msg
            }
        // Any failure here ends the call through runCatching before the cache is touched, so the
        // cache never gets ahead of the database.
        databaseGateway.saveMessages(messages).getOrThrow()
        // Also update in shared cache
        val updatedItems = cache.items.values.map { item ->
            when {
                // BlockItem and PlainItem get the same test; any other item type passes through
                // unchanged.
                item is BlockItem && item.message.sender == Sender.CLIENT &&
                        item.message.status !in  listOf(MessageStatus.FILE_UPLOADING, MessageStatus.FILE_UPLOAD_FAILED,  MessageStatus.SENDING, MessageStatus.SEND_FAILED) &&
                        item.message.created <= currentTimestamp -> {
                    item.copy(message = item.message.copy(status = MessageStatus.READ))
                }
                item is PlainItem && item.message.sender == Sender.CLIENT &&
                        item.message.status !in listOf(MessageStatus.FILE_UPLOADING, MessageStatus.FILE_UPLOAD_FAILED,  MessageStatus.SENDING, MessageStatus.SEND_FAILED) &&
                        item.message.created <= currentTimestamp -> {
                    item.copy(message = item.message.copy(status = MessageStatus.READ))
                }
                else -> item
            }
        }
        // The whole list is replaced in one call even when no item changed.
        cache.updateItems(updatedItems)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
