/*
 * Immutable record that puts group fields beside the fields of one message; only created, text,
 * analytics and iconUrl may be null.
 */
package kz.garroro.mobile.modules.messenger.repos.db.entities

data class GroupWithLastMessage(
  val id: String,
  val name: String,
  val updated: Long,
  val muted: Boolean,
  val lastMessageId: String,
  val syncUpdated: Long,
  val hasMore: Boolean = true,
  val created: Long?,
  val text: String?,
  val analytics: Map<String, String>? = null,
  val bgColor: String,
  val iconUrl: String?
)
