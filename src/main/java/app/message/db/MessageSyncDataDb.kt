/*
 * Parcelable record pairing a group and organization with a read timestamp.
 */
package app.message.db

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageSyncDataDb(
    val groupId: String,
    val organizationId: String,
    val readTimestamp: Long
) : Parcelable
