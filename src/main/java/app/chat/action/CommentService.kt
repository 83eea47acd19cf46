/*
 * Event naming a message within a group, plus a non-null title.
 */
package app.chat.action

data class CommentService(
    val groupId: String,
    val messageId: String,
    val title: String
) : SyncEvent()
