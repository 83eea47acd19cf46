/*
 * Room DAO over badge rows keyed by groupId: it reads all rows or one, inserts with replace on
 * conflict, updates by key, and deletes one row or all of them. All methods are plain blocking
 * calls with no suspend or reactive return types.
 */
package kz.garroro.mobile.modules.messenger.badge.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kz.garroro.mobile.modules.messenger.badge.db.entities.BadgeDb

@Dao
interface BadgeDao {

    @Query("SELECT * FROM badgeDb")
    fun getBadges(): List<BadgeDb>

    @Transaction
    @Query("SELECT * FROM badgeDb where groupId = :groupId")
    fun getBadge(groupId: String): BadgeDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg badgeDb: BadgeDb)

    /**
     * Matches rows by the groupId primary key, so a badge that has no stored row changes nothing.
     */
    @Update
    fun updateBadge(vararg badge: BadgeDb)

    @Query("Delete from badgeDb where groupId = :groupId")
    fun deleteBadge(groupId: String)

    @Query("DELETE FROM badgeDb")
    fun clearAllBadges()
}
