/*
 * A suspend function object that processes an attachment against the chat data with the given
 * video options.
 */
package app.chat5

import app.messenger.item.AttachmentItem
import app.messenger.item.ListItem
import app.model.PartVideo

internal class ProcessAttachmentSuspend(
    private val owner: ChatViewModel,
    private val attachment: ListItem,
    private val options: PartVideo
) : suspend () -> Unit {
    override suspend fun invoke() {
        val loader = owner.attachmentFlow.value
        // getOrThrow turns a failed result into an exception for the caller.
        loader.processAttachment(owner.chatData, attachment as AttachmentItem, options).getOrThrow()
    }
}
