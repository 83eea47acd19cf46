package qa0

/**
 * The message a chat message being typed answers, as the input field shows it above the text:
 * its author's name, its text and its attachment (an image previewed, or a "file" that is not).
 */
data class ReplyMessage(
    val name: String?,
    val text: String?,
    val attachment: Attachment? = null,
) {
    /** The attachment of the answered message: its type ("file", "image", ...) and address. */
    data class Attachment(
        val type: String?,
        val url: String?,
    )
}
