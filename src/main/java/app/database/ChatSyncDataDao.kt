/*
 * Room DAO for per-group rows of chat_messenger_sync_data: reads a group's rows, writes one with
 * REPLACE, and deletes a group's rows.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chat.db.ChatSyncDataDb

/** Draft/sync timestamps of a chat, one row per group (`ChatDraftStore`). */
@Dao
interface ChatSyncDataDao {
    @Query("SELECT * FROM chat_messenger_sync_data WHERE groupId = :recipientId")
    suspend fun queryDraft(recipientId: String): List<ChatSyncDataDb>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDraft(data: ChatSyncDataDb)

    /**
     * Deletes by groupId alone, whatever dates the rows hold.
     */
    @Query("DELETE FROM chat_messenger_sync_data WHERE groupId = :recipientId")
    suspend fun deleteAllBySyncDate(recipientId: String)
}
