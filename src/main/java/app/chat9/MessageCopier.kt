/*
 * Copies the text labels of all parts of a message to the system clipboard. It then logs an
 * analytics event for the message and emits TextCopied on the view model's effects.
 */
package app.chat9

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.analytics15.NotificationAnalyticsEvent
import app.messenger.item.BlockItem
import app.navigation3.ModuleAnalyticsTracker
import app.reply.state.TextCopied
import app.sync6.ClipboardAction
import app.ui.messages.MessageUiUtils

class MessageCopier(
  private val viewModel: MessagesViewModel,
  private val message: BlockItem
) {

  suspend fun copy() {
    val sequenceCategory = viewModel.balanceUseCase.value as ClipboardAction
    
    // A part whose data or label is null contributes an empty string, so it still adds a blank
    // line.
    val allParts = message.blocks.flatMap { it.parts.map { it.data?.label.orEmpty() } }
    var textToCopy = ""
    for (text in allParts) {
      // Each label gets a trailing newline, so labels "a" and "b" give "a\nb\n".
      textToCopy += "$text\n"
    }
    
    val clipboard = sequenceCategory.clipboardGateway.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The joined text is passed through decodeUrlAndStripTags before it is placed on the
    // clipboard.
    val clip = ClipData.newPlainText("messages", MessageUiUtils.decodeUrlAndStripTags(textToCopy))
    clipboard.setPrimaryClip(clip)
    
    (sequenceCategory.analyticsLogger as ModuleAnalyticsTracker).logEvent(
      NotificationAnalyticsEvent(
        message.message.id,
        message.message.groupId,
        message.message.analytics.orEmpty(),
        0
      )
    )
    
    viewModel.effects.emit(TextCopied)
  }
}
