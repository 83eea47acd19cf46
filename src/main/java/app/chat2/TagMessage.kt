/*
 * Chat effect that pairs a message id with its TagMessage from the action package.
 */
package app.chat2

internal class TagMessage(
    override val messageId: String,
    val tagMessage: app.chat.action.TagMessage
) : ChatEffect()
