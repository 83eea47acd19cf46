/*
 * Holds one row per attachment file uri; a null expireDate keeps it out of expiry cleanup.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "attachmentsdb")
data class AttachmentDb(
    @PrimaryKey val fileUri: String,
    val fileName: String,
    val expireDate: Long?,
    val isUploadFinished: Boolean
)
