/*
 * Emits ImageSelected on the owner's effect channel, but only when the attachment is an image.
 */
package app.chat5

import app.message3.Attachment2
import app.message3.ImageAttachment

/** Képcsatolmány esetén ImageSelected eseményt kibocsátó lambda. */
class EmitLocalEventLambda(
    private val source: Attachment2,
    private val owner: ChatViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Any other attachment type returns without emitting.
        val img = source as? ImageAttachment ?: return
        owner.effectChannel.emit(ImageSelected(img))
    }
}
