/*
 * ReplyEvent with group ID, message ID and title, all compared for equality.
 */
package app.reply.state

internal data class ShowCommentReplyDialog(
    val groupId: String,
    val messageId: String,
    val title: String,
) : ReplyEvent()
