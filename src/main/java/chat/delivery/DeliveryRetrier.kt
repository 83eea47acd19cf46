/*
 * Syncs read status with the server. deliverMessage takes the repository's last message for the
 * group with the "delivered" and "messenger" filters and sends its status to the remote gateway.
 * It then sets MESSENGER messages loaded since that message's created time to READ and saves them.
 * Finally it marks cached MESSENGER items created at or before that time as READ. Each step calls
 * getOrThrow, so a failure skips every later step.
 */
package chat.delivery

import ds.BackgroundTask
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import senders.Sender
import app.message3.Message2
import app.message3.MessageStatus
import app.messenger.item.BlockItem
import app.messenger.item.PlainItem

class DeliveryRetrier(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    /**
     * Sends the status of the last delivered messenger message to the server and marks
     * messenger messages up to it as read.
     * @param chatData Current chat state
     */
    suspend fun deliverMessage(cache: MessageItemCache, chatData: ChatData, clientMessage: Message2?): Result<Unit> = runCatching {
        // If no such message can be fetched, nothing is sent or changed.
        val messenger = databaseGateway.getLastMessage(chatData.groupId, "delivered", "messenger").getOrThrow()
        // The server is told first, so a network failure leaves the database and cache untouched.
        networkGateway.changeStatus(chatData.groupId, listOf(messenger)).getOrThrow()
        // Update delivery read statuses
        val messages = databaseGateway.getMessagesSince(chatData.groupId, messenger.created).getOrThrow().map { msg ->
            if (msg.sender == Sender.MESSENGER) msg.copy(status = MessageStatus.READ) else msg
        }
        // The save runs before the cache update. A failed save leaves the cache as it was.
        databaseGateway.saveMessages(messages).getOrThrow()
        // Also update in cache
        val updatedItems = cache.items.values.map { item ->
            when {
                // Example: the last delivered message was created at 1000. A cached MESSENGER item
                // created at 1000 becomes READ, while one created at 1001 stays unchanged.
                item is BlockItem && item.message.sender == Sender.MESSENGER &&
                        item.message.created <= messenger.created -> {
                    item.copy(message = item.message.copy(status = MessageStatus.READ))
                }
                item is PlainItem && item.message.sender == Sender.MESSENGER &&
                        item.message.created <= messenger.created -> {
                    item.copy(message = item.message.copy(status = MessageStatus.READ))
                }
                else -> item
            }
        }
        // The whole mapped list is passed back, unchanged items included.
        cache.updateItems(updatedItems)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
