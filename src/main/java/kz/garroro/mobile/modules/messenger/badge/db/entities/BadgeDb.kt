/*
 * One row of per-group badge counters keyed by groupId, where each counter column has an SQL
 * default of 0 that matches its Kotlin default.
 */
package kz.garroro.mobile.modules.messenger.badge.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BadgeDb (
    @PrimaryKey
    val groupId: String = "",
    @ColumnInfo(defaultValue = "0")
    val appCount: Int = 0,
    @ColumnInfo(defaultValue = "0")
    val menuCount: Int = 0,
    @ColumnInfo(defaultValue = "0")
    val burgerCount: Int = 0,
    @ColumnInfo(defaultValue = "0")
    val groupCount: Int = 0
)
