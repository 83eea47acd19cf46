/*
 * Stores pending group deletions keyed by group id. They can be read all at once with the oldest
 * update first, or one at a time, and removed by a list of ids or all together.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb

@Dao
interface DelGroupsDao {

    /**
     * SQLite sorts rows with a null updated value before all others in ascending order.
     */
    @Query("SELECT * FROM delgroupdb ORDER BY updated ASC")
    fun getDeleteGroups(): List<DeleteGroupDb>

    @Query("SELECT * FROM delgroupdb WHERE groupId = :groupId")
    fun getDelGroup(groupId: String): DeleteGroupDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeDelGroups(vararg deleteGroupDbs: DeleteGroupDb)

    @Query("DELETE FROM delgroupdb where groupId IN (:groupIds)")
    fun deleteGroupsByGrpID(groupIds: List<String>)

    @Query("DELETE FROM delgroupdb")
    fun clear()

}
