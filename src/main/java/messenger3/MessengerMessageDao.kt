/*
 * Room generates this DAO's implementation, and each call suspends. The reads page one group's
 * messages around a created value, and both inserts replace any row that conflicts with a new one.
 */
package messenger3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.message.db.MessageDb

/** Stored messenger messages of an organization's groups (`app/gateway3/MessageRepository`). */
@Dao
interface MessengerMessageDao {
    /**
     * Newest first, capped at limit; the bound is inclusive, so a row created exactly at before
     * comes back again. created is compared as text.
     */
    @Query("SELECT * FROM messenger WHERE groupId = :groupId AND created <= :before AND organizationId = :organizationId ORDER BY created DESC LIMIT :limit")
    suspend fun getMessagesBefore(organizationId: String, groupId: Long, before: String, limit: Int): List<MessageDb>

    /**
     * Oldest first and uncapped; inclusive of after as well.
     */
    @Query("SELECT * FROM messenger WHERE groupId = :groupId AND created >= :after AND organizationId = :organizationId ORDER BY created ASC")
    suspend fun getMessagesAfter(organizationId: String, groupId: Long, after: String): List<MessageDb>

    /**
     * Unlike findMessageInOrganization, this is not limited to one organization; null when no row
     * matches.
     */
    @Query("SELECT * FROM messenger WHERE id = :messageId")
    suspend fun findMessage(messageId: String): MessageDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg messages: MessageDb)

    @Query("DELETE FROM messenger WHERE organizationId = :organizationId")
    suspend fun deleteByOrganization(organizationId: String)

    /**
     * Deletes nothing when the id belongs to another organization.
     */
    @Query("DELETE FROM messenger WHERE organizationId = :organizationId AND id = :messageId")
    suspend fun deleteMessage(organizationId: String, messageId: String)

    /**
     * rowid is aliased so Room can fill MessageRowId.rowId; null when no row matches.
     */
    @Query("SELECT rowid AS rowId FROM messenger WHERE organizationId = :organizationId AND id = :messageId")
    suspend fun findMessageInOrganization(organizationId: String, messageId: String): MessageRowId?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(vararg messages: MessageDb)
}

/** The SQLite row id of a stored message; 0 is never a row id. */
data class MessageRowId(val rowId: Long)
