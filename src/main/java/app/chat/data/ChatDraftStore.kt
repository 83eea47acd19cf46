/*
 * Wraps the sync data DAO to read, write and remove per-recipient draft timestamps, and returns
 * each outcome as a Result.
 */
package app.chat.data

import chat.db.ChatSyncDataDb
import app.database.DatabaseManager
import ds.BackgroundTask

class ChatDraftStore(private val databaseManager: DatabaseManager) : BackgroundTask {

    /**
     * Lifecycle hooks do nothing and always succeed.
     */
    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    @JvmName("findDraft")
    suspend fun findDraft(recipientId: String): Result<ChatSyncDataDb> = runCatching {
        // When no draft row exists, a fresh record with syncTimestamp 0 is returned instead of a
        // failure.
        databaseManager.syncDataDao.queryDraft(recipientId).firstOrNull()
            ?: ChatSyncDataDb(recipientId, syncTimestamp = 0)
    }

    @JvmName("saveDraft")
    suspend fun saveDraft(recipientId: String, updateTimeStamp: Long): Result<Unit> = runCatching {
        databaseManager.syncDataDao.insertDraft(ChatSyncDataDb(recipientId, syncTimestamp = updateTimeStamp))
    }

    @JvmName("deleteChat")
    suspend fun deleteChat(recipientId: String): Result<Unit> = runCatching {
        databaseManager.syncDataDao.deleteAllBySyncDate(recipientId)
    }
}
