/*
 * Parcelable pair of a group id and its sync timestamp.
 */
package chat.db

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatSyncDataDb(
    val groupId: String,
    val syncTimestamp: Long
) : Parcelable
