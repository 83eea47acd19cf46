package app.chat2

/**
 * A message the chat screen is about to send: text, a tag reply or an attachment, each under the
 * id the new message gets.
 */
sealed class ChatEffect {

    abstract val messageId: String

    /** The id of the message this effect creates. */
    val id: String
        get() = messageId
}
