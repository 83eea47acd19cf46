package kz.garroro.mobile.modules.messenger.repos.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * viewed defaults to false. analytics and attachments have no default and must be passed, even as
 * null.
 */
@Entity(tableName = "messagedb")
data class MessageDb(
	@PrimaryKey @ColumnInfo(name = "msgID") val id: String,
	@ColumnInfo(name = "grpID") val groupId: String,
	val created: Long,
	val updated: Long,
	val iconUrl: String?,
	val sender: String,
	val text: String,
	val style: String?,
	val extType: String?,
	val ext: String?,
	val forDevice: Boolean,
	val analytics: Map<String, String>?,
	val viewed: Boolean = false,
	val attachments: List<String>?,
)
