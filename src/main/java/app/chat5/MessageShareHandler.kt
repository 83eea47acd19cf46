/*
 * Builds share content from a list item and opens the matching share screen. Only ResultSource
 * items are resolved, and each resolved item records a "Share" analytics event. Block bodies then
 * go through the static extractor, and plain text goes through the instance converter. Items that
 * are not ResultSource, or whose body is of another type, give null, and then no effect is
 * emitted.
 */
package app.chat5

import app.analytics4.AnalyticsEvent
import app.chat.action.ResultSource
import app.chat.event.NavigateEvent
import app.chat.event.ShareFileEvent
import app.message3.MessageBlocks
import app.message3.PlainText
import app.messenger.item.ListItem
import app.navigation3.ModuleAnalyticsTracker
import app.share.data.ShareFile
import app.share.data.ShareText
import app.share.data.ShareTextExtractor

suspend fun ChatViewModel.shareMessage(messageItem: ListItem) {
    val extractor = shareTextExtractor.value as ShareTextExtractor
    // Track the share and build the content to share
    val content = runCatching {
        if (messageItem is ResultSource) {
            val message = messageItem.resolve()
            (extractor.analytics as ModuleAnalyticsTracker).trackEvent(
                AnalyticsEvent(
                    chatData.groupName,
                    chatData.sessionId,
                    message.messageId,
                    "Share",
                    chatData.groupId,
                    message.analytics.orEmpty()
                )
            )
            when (val body = message.ext) {
                is MessageBlocks -> ShareTextExtractor.extractText(body).getOrThrow()
                is PlainText -> extractor.toShareContent(body).getOrThrow()
                else -> null
            }
        } else {
            null
        }
    }.getOrThrow()

    // Open the matching share screen
    when (content) {
        is ShareText -> effectChannel.emit(NavigateEvent(content.text))
        is ShareFile -> effectChannel.emit(ShareFileEvent(content.path, content.type))
        else -> {}
    }
}
