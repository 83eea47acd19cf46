/*
 * Holds one group's fields as an immutable value, with equality, hashing, toString and copy
 * generated over all twenty constructor properties.
 */
package app.group.db

import app.chat.action.ChatType
import app.group.ChatQuery

/**
 * Nullable properties may be absent, while the Boolean properties and counter always hold a value.
 */
data class GroupDb(val id: String, val organizationId: String, val type: ChatType, val code: String?, val title: String, val counter: Int, val lastReadMessageCreated: Long?, val updated: Long?, val created: Long?, val muted: Boolean, val lastMessage: String?, val previewText: String?, val welcomeMessage: String?, val style: String?, val isPinned: Boolean, val analytics: Map<String, String?>?, val isAuthRequired: Boolean, val isGroupBasedAuthEnabled: Boolean, val callUrl: String?, val viewType: ChatQuery)
