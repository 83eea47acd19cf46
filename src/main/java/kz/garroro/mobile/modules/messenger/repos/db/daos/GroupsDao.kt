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
     * Each group with its stored last message, newest message first; a group whose last message is
     * not stored locally is left out.
     */
    @Query("SELECT g.id id, g.name name, g.updated updated, g.muted muted, g.lastMessageId lastMessageId, g.syncUpdated syncUpdated, g.hasMore hasMore, m.created created, m.text text, m.analytics analytics, g.bgColor bgColor, g.iconUrl iconUrl FROM groupdb g INNER JOIN messagedb m ON g.lastMessageId = m.msgID ORDER BY m.created DESC")
    fun getGroupsWithLastMessage(): List<GroupWithLastMessage>

    /**
     * Non-null return type, so calling this for an id with no row fails instead of yielding null.
     */
    @Query("SELECT * FROM groupdb WHERE id = :groupId")
    fun getGroup(groupId: String): GroupDb

    @Query("SELECT g.id id, g.name name, g.updated updated, g.muted muted, g.lastMessageId lastMessageId, g.syncUpdated syncUpdated, g.hasMore hasMore, m.created created, m.text text, m.analytics analytics, g.bgColor bgColor, g.iconUrl iconUrl FROM groupdb g INNER JOIN messagedb m ON g.lastMessageId = m.msgID WHERE g.id = :groupId")
    fun getGroupWithLastMessage(groupId: String): GroupWithLastMessage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeGroups(vararg group: GroupDb)

    @Update
    fun updateGroups(vararg group: GroupDb)

    @Delete
    fun deleteGroups(vararg group: GroupDb)

    /**
     * The newest stored message of each group; LEFT JOIN keeps groups with no stored message, whose
     * rows carry a null lastMessageCreated and messageId.
     */
    @Query("SELECT g.id groupId, MAX(m.created) lastMessageCreated, m.msgID messageId FROM groupdb g LEFT JOIN messagedb m ON g.id = m.grpID GROUP BY g.id")
    fun getGroupsLastMessages(): List<GroupMessage>

    /**
     * With an empty list no rows match and nothing is removed.
     */
    @Query("DELETE FROM groupdb WHERE id IN (:grpIDs)")
    fun deleteGroupsById(grpIDs: List<String>)

    @Query("DELETE FROM groupdb")
    fun deleteAllGroups()

    /**
     * Only this one group's flag changes; the rest keep their value.
     */
    @Query("UPDATE groupdb SET hasMore = :hasMore WHERE id = :groupId")
    fun updateGroupSetHasMore(groupId: String, hasMore: Boolean)

    // Marks every group as having more messages to load and to be synced from the start
    @Query("UPDATE groupdb SET hasMore = 1, syncUpdated = 0")
    fun updateGroupsState()

}
