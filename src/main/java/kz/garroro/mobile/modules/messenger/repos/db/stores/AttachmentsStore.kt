/*
 * Wraps attachment DAO calls for pending uploads and expired attachments in suspend functions,
 * each of which runs its query through executeQueryAsync.
 */
package kz.garroro.mobile.modules.messenger.repos.db.stores

import java.util.concurrent.ExecutorService
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb

class AttachmentsStore(db: MessagesDatabase, executor: ExecutorService) : BaseStore(db, executor) {

    private val log = Log(this)

    //#region LOAD
    suspend fun loadAttachmentsToUploadAsync(): List<AttachmentDb> {
        // Any exception is logged and replaced with an empty list, so callers cannot tell a failed
        // query from having no attachments to upload.
        return try {
            val function: () -> List<AttachmentDb> = { attachmentsDao.getAttachmentsToUpload() }
            executeQueryAsync { function.invoke() }
        } catch (ex: Exception) {
            log.error(ex)
            listOf()
        }
    }
    //#endregion

    //#region SAVE
    suspend fun saveAttachmentToUploadAsync(attachment: AttachmentDb) {
        // Saving has no try/catch, so a failed insert reaches the caller.
        val block: () -> Unit = {
            attachmentsDao.insertAttachmentToUpload(attachment)
        }
        executeQueryAsync { block.invoke() }
    }
    //#endregion

    //#region GC
    suspend fun getOutdatedAttachments(sysDate: Long): List<AttachmentDb> {
        // sysDate goes unchanged to the DAO, which decides what counts as expired; failures yield
        // an empty list, as in the upload loader.
        return try {
            val t: () -> List<AttachmentDb> = {
                attachmentsDao.getExpiredAttachments(sysDate)
            }
            executeQueryAsync { t.invoke() }
        } catch (ex: Exception) {
            log.error(ex)
            listOf()
        }
    }

    suspend fun deleteOutdatedAttachmentAsync(sysDate: Long) {
        // Like saving, deletion lets exceptions propagate instead of logging them.
        val t: () -> Unit = {
            attachmentsDao.deleteExpiredFiles(sysDate)
        }
        executeQueryAsync { t.invoke() }
    }
    //#endregion
}
