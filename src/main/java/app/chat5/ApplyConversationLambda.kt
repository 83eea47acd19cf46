/*
 * Passes the conversation marker and chat data to the media attachment handler and forwards any
 * non-null result to handleChatSelection.
 */
package app.chat5

import app.imagepicker.ParcelableMarker

/**
 * A beszélgetéshez tartozó effektust lekérő és feldolgozó lambda.
 */
class ApplyConversationLambda(
    private val owner: ChatViewModel,
    private val conversation: ParcelableMarker,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // getOrThrow rethrows a failed result, and a null result skips selection.
        owner.mediaAttachmentHandler.value.handleEvent(conversation, owner.chatData).getOrThrow()
            ?.let { owner.handleChatSelection(it) }
    }
}
