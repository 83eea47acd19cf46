/*
 * Fills the message cache with the group's pinned-message results, dropping entries that have no
 * payload.
 */
package app.sync2

import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.tasks.BackgroundTask

internal class MessageListLoader(private val networkGateway: ChatRemoteRepository) :
    BackgroundTask {

    override fun start(): Result<Unit> {
        // No initialization needed for this task
        return Result.success(Unit)
    }

    suspend fun loadMessages(coordinator: MessageItemCache, chatData: ChatData): Result<Unit> {
        return runCatching {
            // replaceAll runs only after a successful fetch, so a network failure leaves the cache
            // as it was and comes back as a failed Result.
            coordinator.replaceAll(networkGateway.getPinnedMessages(chatData.groupId).getOrThrow().mapNotNull { taskResult ->
                taskResult.payload
            })
        }
    }

    override fun stop(): Result<Unit> {
        // No cleanup needed for this task
        return Result.success(Unit)
    }
}
