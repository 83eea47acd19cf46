/*
 * Tracks attachment files by uri so unfinished uploads can be listed and expired ones found, then
 * purged with the same cutoff.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb

@Dao
interface PdfAttachmentDao {

    /**
     * A null expireDate never compares below sysDate, so such rows are never returned here or
     * deleted.
     */
    @Query("SELECT * FROM attachmentsdb WHERE expireDate < :sysDate")
    fun getExpiredAttachments(sysDate: Long): List<AttachmentDb>

    @Query("DELETE FROM attachmentsdb WHERE expireDate < :sysDate")
    fun deleteExpiredFiles(sysDate: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttachmentToUpload(vararg  attachmentDb:AttachmentDb)

    @Query("SELECT * FROM attachmentsdb WHERE isUploadFinished = 0")
    fun getAttachmentsToUpload(): List<AttachmentDb>

}
