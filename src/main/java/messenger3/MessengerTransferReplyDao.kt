/*
 * Room-generated access to messenger_transfer_reply; every query reads, clears or writes the whole
 * table, with no filter.
 */
package messenger3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.message.db.MessageTransferReplyDb

/** Ids of messages already answered by a transfer (`MessengerHistoryStore`). */
@Dao
interface MessengerTransferReplyDao {
    @Query("SELECT * FROM messenger_transfer_reply")
    suspend fun getAllRecords(): List<MessageTransferReplyDb>

    /**
     * Empties the whole table.
     */
    @Query("DELETE FROM messenger_transfer_reply")
    suspend fun clearAllRecords()

    /**
     * A record that conflicts with an existing row overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceRecords(vararg records: MessageTransferReplyDb)
}
