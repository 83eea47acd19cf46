package app.chat.data

import app.messages.mapping.MessageMapper
import app.database.DatabaseManager
import ds.BackgroundTask
import app.message3.Message2

/**
 * Message persistence.
 * Accepts domain messages and maps them to database rows inside the repository.
 */
class ChatMessageRepository(
    private val databaseManager: DatabaseManager,
) : BackgroundTask {

    /**
     * All messages are mapped before the DAO is called, so if toDb throws, no insert happens. The
     * rows are spread as varargs, and an empty list still makes one insert call with no rows.
     */
    suspend fun saveMessages(messages: List<Message2>): Result<Unit> = runCatching {
        val rows = messages.map { MessageMapper.toDb(it) }
        databaseManager.messageDao.insertMessages(*rows.toTypedArray())
    }

    /**
     * A one-element list goes through saveMessages, so a single save gets the same insert path and
     * error handling.
     */
    suspend fun saveMessage(message: Message2): Result<Unit> = saveMessages(listOf(message))

    /**
     * This uses the same mapping as saveMessages but calls the DAO's replaceMessages instead of
     * insertMessages.
     */
    suspend fun replaceMessages(messages: List<Message2>): Result<Unit> = runCatching {
        val rows = messages.map { MessageMapper.toDb(it) }
        databaseManager.messageDao.replaceMessages(*rows.toTypedArray())
    }

    /**
     * The single mapped row is passed straight to the vararg call, with no list or array built
     * first.
     */
    suspend fun replaceMessage(message: Message2): Result<Unit> = runCatching {
        databaseManager.messageDao.replaceMessages(MessageMapper.toDb(message))
    }

    suspend fun getMessage(
        organizationId: String,
        groupId: String,
        messageId: String
    ): Result<Message2> = runCatching {
        // When selectMessage returns null, the Result fails with "Message not found".
        databaseManager.messageDao.selectMessage(organizationId, groupId, messageId)
            ?.let(MessageMapper::toDomain) ?: throw Exception("Message not found")
    }

    suspend fun deleteMessage(message: Message2): Result<Unit> = runCatching {
        // Only message.id reaches the DAO, and the other fields of the message are ignored.
        databaseManager.messageDao.deleteMessage(message.id)
    }

    // Deletes the rows of these messages by id, as deleteMessage does for one.
    suspend fun deleteMessages(messages: List<Message2>): Result<Unit> = runCatching {
        // The ids are deleted one call at a time. The loop stops at the first call that throws, so
        // the ids after it are not tried.
        messages.forEach { databaseManager.messageDao.deleteMessage(it.id) }
    }

    suspend fun deleteGroup(groupId: String): Result<Unit> = runCatching {
        // This passes only groupId, while getGroupMessages also filters by organizationId.
        databaseManager.messageDao.deleteGroupMessages(groupId)
    }

    suspend fun getGroupMessages(organizationId: String, groupId: String): Result<List<Message2>> = runCatching {
        databaseManager.messageDao.selectByGroupAscending(organizationId, groupId)
            .map { it.let(MessageMapper::toDomain) }
    }

    suspend fun getGroupLatest(groupId: String): Result<List<Message2>> = runCatching {
        databaseManager.messageDao.selectByGroupDescending(groupId)
            .map { it.let(MessageMapper::toDomain) }
    }

    // The group's messages flagged deleted (the deleteMessages of a sync report), newest first.
    suspend fun findStatusByKey(groupId: String): Result<List<Message2>> = runCatching {
        databaseManager.messageDao.selectDeleted(groupId)
            .map { it.let(MessageMapper::toDomain) }
    }

    suspend fun getMessages(
        groupId: String,
        beforeCreated: Long,
        limit: Int? = null
    ): Result<List<Message2>> = runCatching {
        // The limit picks the DAO query. For example, getMessages("g", 1000) has no limit and goes
        // to selectStrictBefore("g", 1000), while getMessages("g", 1000, 20) goes to
        // selectMessages("g", 1000, 20).
        if (limit != null) {
            databaseManager.messageDao.selectMessages(groupId, beforeCreated, limit)
                .map { it.let(MessageMapper::toDomain) }
        } else {
            databaseManager.messageDao.selectStrictBefore(groupId, beforeCreated)
                .map { it.let(MessageMapper::toDomain) }
        }
    }

    // The group's messages from [sender] (its code, as MessageMapper stores it), for SyncWorker.
    suspend fun getMessages(groupId: String, sender: String): Result<List<Message2>> = runCatching {
        databaseManager.messageDao.selectBySender(groupId, sender)
            .map { it.let(MessageMapper::toDomain) }
    }

    suspend fun getMessagesRange(
        groupId: String,
        fromCreated: Long,
        toCreated: Long
    ): Result<List<Message2>> = runCatching {
        // Both bounds are passed to the DAO unchanged. getMessagesSince calls this with
        // Long.MAX_VALUE as the upper bound.
        databaseManager.messageDao.selectByCreatedRange(groupId, fromCreated, toCreated)
            .map { it.let(MessageMapper::toDomain) }
    }

    // Messages from `after` on (OutboxSyncer, SyncRepository and the delivery syncers read them).
    suspend fun getMessagesSince(groupId: String, after: Long): Result<List<Message2>> =
        getMessagesRange(groupId, after, Long.MAX_VALUE)

    suspend fun getMessageById(messageId: String): Result<Message2> = runCatching {
        // Here error() throws IllegalStateException, and runCatching turns it into a failed
        // Result.
        databaseManager.messageDao.selectById(messageId)
            ?.let(MessageMapper::toDomain) ?: error("Message is null")
    }

    suspend fun getLastMessage(groupId: String): Result<Message2> = runCatching {
        databaseManager.messageDao.selectLast(groupId)
            ?.let(MessageMapper::toDomain) ?: error("Message is null")
    }

    /**
     * This overload narrows the last-message lookup by status and sender as well as group.
     */
    suspend fun getLastMessage(groupId: String, status: String, sender: String): Result<Message2> = runCatching {
        databaseManager.messageDao.selectLast(groupId, status, sender)
            ?.let(MessageMapper::toDomain) ?: error("Message is null")
    }

    // 0 when no stored row is found
    suspend fun getCreated(groupId: String): Result<Long> = runCatching {
        // A result of 0 means either that no row was found or that the row's created value is 0.
        databaseManager.messageDao.getCreated(groupId)?.created ?: 0L
    }

    suspend fun getMessagesPaged(
        groupId: String,
        beforeCreated: Long,
        limit: Int
    ): Result<List<Message2>> = runCatching {
        // This calls a different DAO query from the limited branch of getMessages, even though the
        // parameters match.
        databaseManager.messageDao.selectMessagesPaged(groupId, beforeCreated, limit)
            .map { it.let(MessageMapper::toDomain) }
    }

    suspend fun getMessagesBefore(groupId: String, beforeCreated: Long): Result<List<Message2>> = runCatching {
        databaseManager.messageDao.selectBefore(groupId, beforeCreated)
            .map { it.let(MessageMapper::toDomain) }
    }

    suspend fun removeMessage(messageId: String): Result<Unit> = runCatching {
        // This calls the DAO's removeMessage, which is a separate call from the deleteMessage used
        // by deleteMessage and deleteMessages.
        databaseManager.messageDao.removeMessage(messageId)
    }

    /** Marks the stored message as viewed once the client has shown it (DeliveryReporter). */
    suspend fun markDelivered(messageId: String): Result<Unit> = runCatching {
        databaseManager.messageDao.markViewed(messageId)
    }

    /**
     * This succeeds at once, since the repository has nothing to open before use.
     */
    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
