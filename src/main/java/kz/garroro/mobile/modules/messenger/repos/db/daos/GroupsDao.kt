/*
 * Reads and writes the group table, returning groups alone, with their last message, or as
 * id-to-last-message summaries, and toggles the per-group hasMore flag.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage

@Dao
interface GroupsDao {

    /**
     * Groups with the newest update come first.
     */
    @Query("SELECT * FROM groupdb ORDER BY updated DESC")
    fun getGroupsWithLastMessage(): List<GroupWithLastMessage>

    @Query("SELECT * FROM groupdb WHERE id = :groupId")
    fun getGroup(groupId: String): GroupDb

    @Query("SELECT * FROM groupdb WHERE id = :groupId")
    fun getGroupWithLastMessage(groupId: String): GroupWithLastMessage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeGroups(vararg group: GroupDb)

    /**
     * Room matches rows by primary key id, and groups with no stored row are left unchanged.
     */
    @Update
    fun updateGroups(vararg group: GroupDb)

    @Delete
    fun deleteGroups(vararg group: GroupDb)

    /**
     * The left join keeps groups whose lastMessageId matches no stored message and returns them
     * with a null lastMessageCreated.
     */
    @Query("SELECT g.id as groupId, m.created as lastMessageCreated, g.lastMessageId as messageId FROM groupdb g LEFT JOIN messagedb m ON m.msgID = g.lastMessageId")
    fun getGroupsLastMessages(): List<GroupMessage>

    @Query("DELETE FROM groupdb WHERE id IN (:grpIDs)")
    fun deleteGroupsById(grpIDs: List<String>)

    @Query("DELETE FROM groupdb")
    fun deleteAllGroups()

    /**
     * Sets the flag for one group only, and an unknown id changes nothing.
     */
    @Query("UPDATE groupdb SET hasMore = :hasMore WHERE id = :groupId")
    fun updateGroupSetHasMore(groupId: String, hasMore: Boolean)

    // Marks every group as having more messages to load
    @Query("UPDATE groupdb SET hasMore = 1")
    fun updateGroupsState()

}
