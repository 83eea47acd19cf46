/*
 * Gives suspend access to the draft DAO's stored MessageTransferReplyDb rows (read all, clear all,
 * or replace a batch), each wrapped in runCatching so storage errors become a failed Result, while
 * start and stop are no-ops that report success.
 */
package app.gateway3

import app.message.db.MessageTransferReplyDb
import messenger3.MessengerStorage
import tasks.BackgroundTask

class MessengerHistoryStore(
    val databaseManager: MessengerStorage
) : BackgroundTask {

    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun getAllRecords(): Result<List<MessageTransferReplyDb>> {
        return runCatching {
            databaseManager.draftDao.getAllRecords()
        }
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }

    suspend fun clearHistory(): Result<Unit> {
        return runCatching {
            databaseManager.draftDao.clearAllRecords()
        }
    }

    suspend fun replaceRecords(records: Array<MessageTransferReplyDb>): Result<Unit> {
        return runCatching {
            // The spread operator passes the array's elements as the DAO's vararg arguments.
            databaseManager.draftDao.replaceRecords(*records)
        }
    }
}
