/*
 * Chat effect that carries a message id, its text and an integer position.
 */
package app.chat2

internal class TextMessage(
    override val messageId: String,
    val text: String,
    val position: Int
) : ChatEffect()
