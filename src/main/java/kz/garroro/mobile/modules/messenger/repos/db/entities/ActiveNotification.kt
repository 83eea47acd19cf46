/*
 * Marks a message as having an active notification and records its group id, so a group's
 * notifications can be listed.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "activeNotification", indices = [Index(value = ["messageID"], unique = true)])
data class ActiveNotification(
    @PrimaryKey @ColumnInfo(name = "messageID") val messageId: String,
    @ColumnInfo(name = "grpID") val groupId: String
)
