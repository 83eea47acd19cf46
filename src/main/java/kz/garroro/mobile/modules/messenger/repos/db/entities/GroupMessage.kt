/*
 * Projection row for the group-to-last-message join; the message fields are null when no stored
 * message matches.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo

data class GroupMessage(
    @ColumnInfo(name = "groupId") val groupId: String,
    @ColumnInfo(name = "lastMessageCreated") val lastMessageCreated: Long?,
    @ColumnInfo(name = "messageId") val messageId: String?
)
