/*
 * Sends the composed chat action through the view model's message sender, marks the chat as
 * loading, then refreshes the chat according to what was sent. Text and attachment sends reload
 * the initial chat first. Tag and text sends refresh the group, while attachments take a per-type
 * branch that can update the audio duration or hand off video compression.
 */
package app.chat5

import app.attachments.AudioDurationUpdater
import app.attachments.MessageSender
import app.chat2.AttachmentMessage
import app.chat2.ChatEffect
import app.chat2.TagMessage
import app.chat2.TextMessage
import app.message3.Message2
import app.message3.VideoAttachment
import app.audio2.LoadingEvent

// Creates a message from the chat action and dispatches it by action and attachment type.
class MessageRouter(
    private val viewModel: ChatViewModel,
    private val action: ChatEffect,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // A failed send throws here, so neither the loading event nor any refresh happens.
        val message = (viewModel.messageSender.value as MessageSender).sendMessage(viewModel.messagesRepository, viewModel.chatData, action, viewModel.savedState.originMessage).getOrThrow()
        viewModel.runOnDatabase(LoadingEvent)
        when (action) {
            is TagMessage -> viewModel.refreshGroup(message)
            is TextMessage -> {
                viewModel.loadInitialChat()
                viewModel.refreshGroup(message)
            }
            is AttachmentMessage -> {
                viewModel.loadInitialChat()
                routeAttachment(action, message)
            }
        }
    }

    private suspend fun routeAttachment(action: AttachmentMessage, message: Message2) {
        when (action.attachment.type) {
            app.message3.AttachmentType.AUDIO -> {
                // If the duration update fails, the unmodified message is used, so the group is
                // still loaded.
                val updated = (viewModel.audioDurationUpdater.value as AudioDurationUpdater).updateDuration(viewModel.messagesRepository, message)
                    .getOrDefault(message)
                viewModel.runOnDatabase(null)
                viewModel.loadMoreForGroup(updated)
            }

            app.message3.AttachmentType.VIDEO -> {
                val params = action.attachment as VideoAttachment
                // Compression is handed to launchOnce rather than awaited here. A null or false
                // flag loads the group directly with the sent message.
                if (params.shouldCompressFile == true) viewModel.launchOnce {
                    HandleResultLambda(viewModel, message)()
                } else viewModel.loadMoreForGroup(message)
            }

            app.message3.AttachmentType.GEO -> viewModel.refreshGroup(message)
            else -> viewModel.loadMoreForGroup(message)
        }
    }
}
