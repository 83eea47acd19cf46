/*
 * Wraps chat-DAO reads and writes of per-conversation sync records in suspend calls that return
 * Result, so any exception from storage comes back as a failure instead of propagating; start and
 * stop do no work and always succeed.
 */
package app.gateway3

import app.message.db.MessageSyncDataDb
import messenger3.MessengerStorage
import tasks.BackgroundTask

class MessengerCacheWriter(
    val databaseManager: MessengerStorage
) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun deleteMessagesBetween(userId: String, friendId: String): Result<Unit> {
        return runCatching {
            databaseManager.chatDao.clearChatMessage(userId, friendId)
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun insertRecord(userId: String, messageId: Long, friendId: String): Result<Unit> {
        return runCatching {
            val messageSyncData = MessageSyncDataDb(userId, friendId, messageId)
            databaseManager.chatDao.insertRecords(messageSyncData)
        }
    }

    suspend fun getChatState(groupId: String, friendId: String): Result<MessageSyncDataDb> {
        return runCatching {
            val id = databaseManager.chatDao.getRecords(groupId, friendId)
            val first = id.firstOrNull()
            // A conversation with no stored row yields a fresh record with message id 0L rather
            // than a failure; when several rows come back, only the first is used.
            first ?: MessageSyncDataDb(groupId, friendId, 0L)
        }
    }
}
