/*
 * Gives store subclasses DAO handles taken once from the messages database at construction. It
 * also provides a helper that runs a blocking block on the supplied executor and suspends the
 * calling coroutine meanwhile. The block's result, or the Exception it throws, becomes the outcome
 * of the suspending call.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.daos.DelGroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.GroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.MessagesDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.PdfAttachmentDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao

open class BaseStore(db: MessagesDatabase, protected val executor: ExecutorService) {
    /**
     * Each DAO is fetched once in the constructor and kept in a field, so all later calls through
     * this store use these same stored handles.
     */
    protected val groupsDao: GroupsDao = db.getGroupsDao()
    protected val messagesDao: MessagesDao = db.getMessagesDao()
    protected val delGroupsDao: DelGroupsDao = db.getDelGroupsDao()
    protected val transferReplyDao: TransferReplyDao = db.getTransferReplyDao()
    protected val attachmentsDao: PdfAttachmentDao = db.getAttachmentDao()


    // Runs the block on the executor and suspends until it returns or throws.
    protected suspend inline fun <R> executeQueryAsync(crossinline block: () -> R): R = suspendCoroutine {
        // The Runnable is built first and then submitted, and its result or failure goes back
        // through the continuation.
        Runnable {
            try {
                it.resume(block())
            } catch (e: Exception) {
                it.resumeWithException(e)
            }
        }.also { command ->
            executor.execute(command)
        }
    }


}
