package app.view

import app.chat.data.ChatMessageRepository
import app.message3.Message2

/**
 * Helper the page synchroniser (SyncPageRepository) calls to reload a chat's stored messages.
 */
object ViewUtils {

    /** The stored messages of [groupId] from [after] on, as ChatMessageRepository.getMessagesSince gives them. */
    @JvmStatic
    suspend fun loadMessagesSince(repository: ChatMessageRepository, groupId: String, after: Long): Result<List<Message2>> =
        repository.getMessagesSince(groupId, after)
}
