/*
 * Copies a chat list item to the clipboard and logs a "Copy" analytics event, then emits
 * EmitSignal on the view model's effect channel. Plain items copy their attachment URI, or else
 * their message text. Block items copy every part label, one per line. Other item types copy
 * nothing but still trigger the signal.
 */
package app.chat5

import app.analytics4.AnalyticsEvent
import app.base7.EmitSignal
import app.chat2.FileContent
import app.chat2.TextContent
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import app.messenger.item.PlainItem
import app.navigation3.ModuleAnalyticsTracker
import app.share.data.ClipboardCopyTask
import app.chat.action.ResultSource as ResolvableItem

class CopyItemAction(val owner: ChatViewModel, val item: ListItem) {

    suspend operator fun invoke() {
        val value = owner.clipboardCopyTask.value
        // chatData is forced non-null before runCatching, so a null value throws before anything
        // is copied.
        val data = owner.chatData!!
        val listItem = item

        runCatching {
            if (listItem is ResolvableItem) {
                when (listItem) {
                    is PlainItem -> {
                        val path = listItem.attachment?.uri
                        val text = listItem.message.text ?: ""
                        // An attachment URI takes priority over text, and a null message text
                        // becomes an empty string.
                        val content = if (path != null) FileContent(path) else TextContent(text)
                        value.clipboardGateway.copy(content)

                        (value.analytics as ModuleAnalyticsTracker).logEvent(
                            AnalyticsEvent(
                                data.groupName,
                                data.sessionId,
                                listItem.getStableId(),
                                "Copy",
                                data.groupId,
                                listItem.resolve().analytics.orEmpty()
                            )
                        )
                    }
                    is BlockItem -> {
                        // Each label, empty when missing, is followed by a newline: parts labelled
                        // a and b, then c, give "a\nb\nc\n" with a trailing newline.
                        val copyString =
                            listItem.blocks
                                .flatMap { block -> block.parts.map { row -> row.data?.label ?: "" } }
                                .fold("") { text, label -> "$text$label\n" }

                        value.clipboardGateway.copy(TextContent(copyString))

                        (value.analytics as ModuleAnalyticsTracker).logEvent(
                            AnalyticsEvent(
                                data.groupName,
                                data.sessionId,
                                listItem.getStableId(),
                                "Copy",
                                data.groupId,
                                listItem.resolve().analytics.orEmpty()
                            )
                        )
                    }
                    else -> {}
                }
            }
        }.getOrThrow()
        // getOrThrow rethrows any failure from the copy or the logging, so the signal is emitted
        // only when no exception occurred.
        owner.effectChannel.emit(EmitSignal)
    }
}
