/*
 * Room-generated access to messenger_sync_data, keyed by group and organization; groupId is a
 * String here, unlike the Long in MessengerMessageDao.
 */
package messenger3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.message.db.MessageSyncDataDb

/** Read marks of a group in an organization (`MessengerCacheWriter`). */
@Dao
interface MessengerSyncDataDao {
    /**
     * Removes every record of that group in that organization.
     */
    @Query("DELETE FROM messenger_sync_data WHERE groupId = :groupId AND organizationId = :organizationId")
    suspend fun clearChatMessage(groupId: String, organizationId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecords(vararg records: MessageSyncDataDb)

    /**
     * Empty list when none match.
     */
    @Query("SELECT * FROM messenger_sync_data WHERE groupId = :groupId AND organizationId = :organizationId")
    suspend fun getRecords(groupId: String, organizationId: String): List<MessageSyncDataDb>
}
