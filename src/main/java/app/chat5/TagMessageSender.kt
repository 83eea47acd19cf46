/*
 * Wraps the tag in a tag-message effect with a newly generated message id and passes it to
 * handleChatSelection.
 */
package app.chat5

import app.attachments.TagMessageProcessor
import app.chat.action.TagMessage
import app.chat2.TagMessage as TagMessageEffect
import app.sheet.ActivityTracker.generateId as newMessageId

suspend fun ChatViewModel.sendTagMessage(tag: TagMessage) {
    // Resolves the lazily created processor
    mutedFlow.value as TagMessageProcessor

    // Send tag message
    val runOutcome = runCatching {
        TagMessageEffect(messageId = newMessageId(), tagMessage = tag)
    }.getOrThrow()

    handleChatSelection(runOutcome)
}
