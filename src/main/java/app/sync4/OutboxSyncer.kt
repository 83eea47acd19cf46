package app.sync4

import app.chat2.ChatData
import app.chat.data.ChatMessageRepository
import app.chat.data.ChatRemoteRepository
import app.chat.list.MessageItemCache
import app.message3.Message2
import app.message3.MessageStatus
import app.sendmessage.SendMessageResponse
import senders.Sender
import task.BackgroundTask
import java.util.concurrent.TimeUnit

/**
 * Sends the client's pending outbox messages for a chat.
 *
 * The sequence is:
 * 1. Collect the client-origin messages of the last hour that are in SENDING or SEND_FAILED state.
 * 2. Mark them SENDING in the cache and on disk.
 * 3. Send the batch to the server.
 * 4. Write back the status returned by the server.
 */
class OutboxSyncer(
    private val databaseGateway: ChatMessageRepository,
    private val networkGateway: ChatRemoteRepository,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Flushes all pending outbox messages for the open chat.
     *
     * @param cache  in-memory message cache that is kept in step with the database
     * @param chatData  identifies the conversation to flush
     */
    suspend fun syncOutbox(cache: MessageItemCache, chatData: ChatData): Result<Unit> = runCatching {
        // Only messages from the last hour are collected, so a pending message older than that is
        // never retried here.
        val oneHourAgo = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)

        val outbox = fetchClientMessages(chatData.groupId, oneHourAgo)
        // An empty outbox returns success without any network call.
        if (outbox.isEmpty()) return@runCatching

        // Mark every pending message as sending before the upload.
        for (pending in outbox) {
            val sending = pending.copy(
                status     = MessageStatus.SENDING,
            )
            cache.updateMessage(sending)
            // A failed save throws out of the loop, and messages already marked stay SENDING. The
            // cache is updated before the disk write, so a failed save can leave the cache ahead
            // of the database.
            databaseGateway.replaceMessage(sending).getOrThrow()
        }

        // The batch sent is the list as read from the database, not the SENDING copies.
        val data = networkGateway.sendMessages(
            groupId   = chatData.groupId,
            serverUrl  = chatData.groupData?.targetUrl,
            message   = outbox,
        ).getOrThrow()
        // Its Result is not unwrapped, so errors while applying responses do not make syncOutbox
        // fail.
        dispatchResults(cache, data.messages)
    }

    /**
     * Returns only client-authored messages that still need to be dispatched.
     */
    suspend fun fetchClientMessages(
        groupId: String,
        sinceMs: Long,
    ): List<Message2> =
        databaseGateway.getMessagesSince(groupId, sinceMs).getOrThrow().filter {
            // Server-origin messages and ones already SENT are left out.
            it.sender == Sender.CLIENT &&
                (it.status == MessageStatus.SENDING || it.status == MessageStatus.SEND_FAILED)
        }

    /**
     * Applies server-returned status updates to local cache and disk.
     * Messages that the server "declined" are deleted outright.
     */
    suspend fun dispatchResults(
        cache: MessageItemCache,
        results: ArrayList<SendMessageResponse>,
    ): Result<Unit> = runCatching {
        for (response in results) {
            val messageId = response.id ?: continue
            // Responses with no id, or for a message no longer stored, are skipped.
            val existing  = databaseGateway.getMessageById(messageId).getOrNull() ?: continue

            if (response.status == "declined") {
                databaseGateway.deleteMessage(existing)
                cache.removeMessage(existing)
                continue
            }

            // Any status other than "declined" or "failed", including null, is treated as SENT.
            val terminalStatus = when (response.status) {
                "failed" -> MessageStatus.SEND_FAILED
                else     -> MessageStatus.SENT
            }

            // The server's timestamps replace the local ones.
            val updated = existing.copy(
                created    = response.created,
                updated    = response.updated,
                status     = terminalStatus,
                analytics  = response.analytics,
            )
            // The save result is not checked, so the cache is updated even if the disk write
            // fails.
            databaseGateway.replaceMessage(updated)
            cache.updateMessage(updated)
        }
    }
}
