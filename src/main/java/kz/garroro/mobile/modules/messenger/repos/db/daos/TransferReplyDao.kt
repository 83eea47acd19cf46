/*
 * Holds transfer replies in a flat table that is inserted into, read in full and cleared in full,
 * with no per-row lookup or deletion.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb

@Dao
interface TransferReplyDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReply(vararg messageDbs: TransferReplyDb)

    @Query("DELETE FROM transferreplies")
    fun deleteAllReplies()

    @Query("SELECT * FROM transferreplies")
    fun getTransferReplies(): List<TransferReplyDb>
}
