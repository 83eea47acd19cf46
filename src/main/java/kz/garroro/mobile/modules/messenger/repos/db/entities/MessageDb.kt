/*
 * Immutable record of one stored message, linked to its group by groupId; viewed is false unless
 * set, and style, ext and attachments may be null.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

data class MessageDb(
	val id: String,
	val groupId: String,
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
