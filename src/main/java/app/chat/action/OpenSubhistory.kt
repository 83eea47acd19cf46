/*
 * Event carrying a group id and a conversation id, both non-null.
 */
package app.chat.action

data class OpenSubhistory(
    val groupId: String,
    val conversationId: String
) : SyncEvent()
