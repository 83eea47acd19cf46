/*
 * Turns a chosen list item into the message being replied to. It resolves the item, logs an
 * analytics event, builds an attachment from the resolved id, text, sender and plain-text
 * attachment, and stores it as the saved state's origin message. An item that is not a
 * ResultSource, or that resolves to null, ends the call with nothing logged or saved.
 */
package app.chat5

import app.analytics4.AnalyticsEvent
import app.chat.action.ResultSource
import app.chat5.events.ShowSaved
import app.messenger.item.ListItem
import app.message3.Attachment
import app.message3.PlainText
import app.share.data.SenderResolver

internal class ReplyPersister(
    private val viewModel: ChatViewModel,
    private val item: ListItem,
    private val reply: Boolean,
) {

    suspend operator fun invoke() {
        val logger = viewModel.senderResolver.value as SenderResolver
        val chatData = this@ReplyPersister.viewModel.chatData
        val resolved = (this@ReplyPersister.item as? ResultSource)?.resolve() ?: return
        val ext = resolved.ext as? PlainText
        // The reply flag picks the event shape. The other branch passes the literal "Reply" and
        // moves the item's analytics text to the last argument.
        if (reply) logger.analyticsLogger.logEvent(AnalyticsEvent(
            chatData.groupName, chatData.sessionId, resolved.id, resolved.analytics.orEmpty(), chatData.groupId))
        else logger.analyticsLogger.logEvent(AnalyticsEvent(chatData.groupName, chatData.sessionId, resolved.id, "Reply", chatData.groupId, resolved.analytics.orEmpty()))
        val sender = logger.resolveSender(resolved.sender, resolved.senderData)
        val attachment = Attachment(
            resolved.id, resolved.text, sender, resolved.sender, ext?.attachment
        )
        val newState = this@ReplyPersister.viewModel.savedState.copy(originMessage = attachment)
        // The new state is written to the saved-state handle, then to the in-memory field, and
        // only then emitted to the UI.
        this@ReplyPersister.viewModel.savedStateHandle["ChatViewModel.SAVED_STATE_DATA"] = newState
        this@ReplyPersister.viewModel.savedState = newState
        this@ReplyPersister.viewModel.effectChannel.emit(ShowSaved(newState))
    }
}
