/*
 * Wraps the message DAO of a MessengerStorage in suspend calls that each return a Result, so any
 * exception thrown by the DAO or the mapping comes back as a failure instead of propagating. Reads
 * turn database rows into Message2 through MessageMapper, and writes turn Message2 into entities
 * with toEntity, stamped with the given organization id. The start and stop methods hold no state
 * and only return success, so the other calls don't depend on them having run.
 */
package app.gateway3

import app.message.db.MessageDb
import app.message3.Message2
import app.messages.mapping.MessageMapper
import app.messages.mapping.toEntity
import app.root.BackgroundTask
import messenger3.MessengerStorage

class MessageRepository internal constructor(private val databaseManager: MessengerStorage) : BackgroundTask {

    override fun start(): Result<Unit> {
        // Ничего не освобождаем вручную
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        // Ничего не освобождаем вручную
        return Result.success(Unit)
    }

    suspend fun getMessagesPage(
        organizationId: String,
        groupId: Long,
        offset: Int,
        before: String
    ): Result<List<Message2>> =
        runCatching {
            // The DAO takes before ahead of offset, the reverse of this method's parameter order,
            // so the arguments must stay in this order.
            databaseManager.messageDao.getMessagesBefore(
                organizationId,
                groupId,
                before,
                offset
            ).map(MessageMapper::toMessage)
        }

    suspend fun getMessagesSince(
        organizationId: String,
        groupId: Long,
        after: String
    ): Result<List<Message2>> =
        runCatching {
            databaseManager.messageDao.getMessagesAfter(
                organizationId,
                groupId,
                after
            ).map(MessageMapper::toMessage)
        }

    /**
     * The row comes back as MessageDb without mapping, and a missing message is a successful null
     * rather than a failure.
     */
    suspend fun findMessage(messageId: String): Result<MessageDb?> =
        runCatching {
            databaseManager.messageDao.findMessage(messageId)
        }

    suspend fun insertMessage(organizationId: String, message: Message2): Result<Unit> =
        runCatching {
            databaseManager.messageDao.insert(
                message.toEntity(organizationId)
            )
        }

    suspend fun saveMessages(organizationId: String, messages: List<Message2>): Result<Unit> =
        runCatching {
            val entities = messages.map { it.toEntity(organizationId) }
            // The list is spread into one DAO call, and an empty list makes a call with no
            // entities.
            databaseManager.messageDao.insert(*entities.toTypedArray())
        }

    suspend fun deleteMessages(organizationId: String): Result<Unit> =
        runCatching {
            databaseManager.messageDao.deleteByOrganization(organizationId)
        }

    /** Removes the given messages of the organization one by one (SyncManager's removed sync entries). */
    suspend fun deleteMessages(organizationId: String, messages: List<Message2>): Result<Unit> =
        runCatching {
            // Each message is a separate DAO call, so an exception partway stops the loop: the
            // earlier deletes stay done and the whole call reports failure.
            messages.forEach { databaseManager.messageDao.deleteMessage(organizationId, it.id) }
        }

    suspend fun removeMessage(organizationId: String, messageId: String): Result<Unit> =
        runCatching {
            databaseManager.messageDao.deleteMessage(
                organizationId,
                messageId
            )
        }

    suspend fun findRowId(organizationId: String, messageId: String): Result<Long> =
        runCatching {
            // 0, если сообщение не найдено
            databaseManager.messageDao.findMessageInOrganization(organizationId, messageId)?.rowId ?: 0L
        }

    suspend fun replaceMessages(organizationId: String, messages: List<Message2>): Result<Unit> =
        runCatching {
            val entities = messages.map { it.toEntity(organizationId) }
            // The mapping is the same as in saveMessages, but the entities go to the DAO's replace
            // instead of insert.
            databaseManager.messageDao.replace(*entities.toTypedArray())
        }
}
