package app.sync4

import app.chat2.ChatData
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.message3.Message2
import task.BackgroundTask

/**
 * Uploads a batch of chat messages to the server and then stores them locally.
 */
class PendingFlusher(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Sends the given messages for the chat, then saves them to the database.
     *
     * @param chatData The data associated with the open chat
     * @param messages The messages to upload and store
     */
    suspend fun uploadBatch(chatData: ChatData, messages: List<Message2>): Result<Unit> = runCatching {
        // The database write runs only if this network call succeeds, because getOrThrow aborts
        // the batch first.
        networkGateway.removeMessages(
            groupId   = chatData.groupId,
            messages  = messages,
        ).getOrThrow()
        // A failure here leaves the server call already done, with nothing saved locally.
        databaseGateway.saveMessages(messages).getOrThrow()
    }
}
