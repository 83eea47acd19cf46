/*
 * Parcelable state holding a comment's text with its target group and message.
 */
package app.chat.action

import kotlinx.parcelize.Parcelize

@Parcelize
data class SendComment(
    val groupId: String,
    val messageId: String,
    val comment: String,
) : ParcelableState() {
    /**
     * Replaces the generated toString; the label reads Send and includes the full comment text.
     */
    override fun toString(): String = "Send(groupId=$groupId, messageId=$messageId, comment=$comment)"
}
