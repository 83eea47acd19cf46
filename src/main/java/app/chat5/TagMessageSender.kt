package app.chat5

import app.attachments.TagMessageProcessor
import app.chat2.TagMessage
import app.chat2.TagMessageEffect
import app.util.newMessageId

suspend fun ChatViewModel.sendTagMessage(tag: TagMessage) {
    // Resolves the lazily created processor
    mutedFlow.value as TagMessageProcessor

    // Send tag message
    val runOutcome = runCatching {
        TagMessageEffect(messageId = newMessageId(), toTagAction = tag)
    }.getOrThrow()

    handleChatSelection(runOutcome)
}
