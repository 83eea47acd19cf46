/*
 * Saves, lists and clears transfer replies through transferReplyDao, with each call run in
 * executeQueryAsync. Only loading catches failures.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb

class TransferReplyStore(db: MessagesDatabase, executor: ExecutorService) : BaseStore(db, executor) {

    private val log = Log(this)

    /**
     * A failed query is logged and yields an empty list, so callers cannot tell an error from
     * having no replies.
     */
    suspend fun loadAllRepliesAsync(): List<TransferReplyDb> = try {
        executeQueryAsync {
            transferReplyDao.getTransferReplies()
        }
    } catch (e: Exception) {
        log.error(e)
        emptyList()
    }

    suspend fun saveTransferReplyAsync(transferReply: TransferReplyDb) =
        executeQueryAsync {
            transferReplyDao.insertReply(transferReply)
        }

    /**
     * Removes every stored reply; errors are passed on to the caller.
     */
    suspend fun deleteTransferReplyAsync() =
        executeQueryAsync {
            transferReplyDao.deleteAllReplies()
        }
}
