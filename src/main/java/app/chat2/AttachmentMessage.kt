/*
 * Chat effect that carries an attachment for the message with the given id.
 */
package app.chat2

import app.message3.Attachment2

internal class AttachmentMessage(
    override val messageId: String,
    val attachment: Attachment2
) : ChatEffect()
