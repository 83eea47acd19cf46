package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Holds only a message id and no other reply data.
 */
@Entity(tableName = "transferreplies")
data class TransferReplyDb(
	@PrimaryKey val messageId: String
)
