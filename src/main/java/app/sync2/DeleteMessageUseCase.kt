/*
 * Removes a chat message first from the repository and then from the item cache, wrapping any
 * failure in a Result; start and stop do nothing and succeed.
 */
package app.sync2

import app.chat.data.ChatMessageRepository
import app.chat.list.MessageItemCache
import app.messenger.item.PlainItem
import app.task.BackgroundTask

class DeleteMessageUseCase(
    private val databaseGateway: ChatMessageRepository
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    suspend fun removeMessage(
        cache: MessageItemCache,
        item: PlainItem
    ) = runCatching {
        // getOrThrow stops here on a failed delete, so the cache keeps the item.
        databaseGateway.deleteMessage(message = item.message).getOrThrow()
        cache.removeMessage(item.message)
    }

    override fun stop(): Result<Unit> = Result.success(Unit)
}
