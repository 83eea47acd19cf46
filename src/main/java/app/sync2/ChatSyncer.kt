/*
 * Opens the group's WebSocket connection, then refreshes the suggested-tags item in the message
 * cache from the server.
 */
package app.sync2

import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.messenger.item.TagsItem
import app.tasks.BackgroundTask

internal class ChatSyncer(
    private val networkGateway: ChatRemoteRepository,
) : BackgroundTask {


    override fun start(): Result<Unit> {
        // No initialization needed for this task
        return Result.success(Unit)
    }

    suspend fun syncChat(coordinator: MessageItemCache, chatData: ChatData): Result<Unit> {
        return runCatching {
            val chatId = chatData.groupId
            networkGateway.connectToWebSocket(chatId)

            // Tags are replaced only when the fetch succeeds with a non-empty list. An empty list
            // keeps the old tags, and a failed fetch makes syncChat return a failure before
            // removeTags runs, so the cache is untouched.
            networkGateway.getSuggestedTags(
                groupId = chatData.groupId,
                serverUrl = chatData.groupData?.targetUrl,

                ).getOrThrow().takeIf { it.isNotEmpty() }?.let { tags ->
                coordinator.removeTags()
                coordinator.putItem(
                    TagsItem(
                        tags = tags,
                        shouldAnimate = false,
                        System.currentTimeMillis(),
                        false,
                    )
                )
            }
        }
    }

    override fun stop(): Result<Unit> {
        // No cleanup needed for this task
        return Result.success(Unit)
    }
}
