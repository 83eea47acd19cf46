/*
 * Group row keyed by id, holding display data, mute state, last message id and sync time.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * hasMore defaults to true for new rows, and GroupsDao sets it for one group or for all groups at
 * once.
 */
@Entity(tableName = "groupdb")
data class GroupDb(

    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "updated") val updated: Long,
    @ColumnInfo(name = "muted") val muted: Boolean,
    @ColumnInfo(name = "bgColor") val bgColor: String,
    @ColumnInfo(name = "iconUrl") val iconUrl: String? = null,
    @ColumnInfo(name = "lastMessageId") val lastMessageId: String,
    @ColumnInfo(name = "syncUpdated") val syncUpdated: Long,
    @ColumnInfo(name = "hasMore") val hasMore: Boolean = true,

)
