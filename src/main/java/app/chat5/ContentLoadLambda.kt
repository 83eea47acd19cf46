/*
 * Suspend action on the chat view model that first shows either an empty loading state or the
 * current message list. It then asks a sync use case what to do next and reloads from the
 * database, anchoring on a message only for ScrollToMessageEvent.
 */
package app.chat5

import calls.CallState
import app.audio2.MessageData
import chatstate.LoadedState as ContentEvent
import chatstate.LoadingState as ProgressEvent
import app.sync2.ScrollEvent
import app.sync2.ScrollToMessageEvent

class ContentLoadLambda(
    private val viewModel: ChatViewModel,
    private val request: CallState
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = viewModel.run {
        if (messagesRepository.getItems().isEmpty()) {
            emitEvent(ProgressEvent(emptyList()))
        } else {
            emitEvent(ContentEvent(buildMessageList()))
        }
        // A failed sync is treated like an unknown event
        when (val evt = internationalTransfersSyncUseCase.value.handleEvent(messagesRepository, chatData, request).getOrNull()) {
            is ScrollEvent -> {
                // Marking read uses getOrThrow, so a failure throws here and skips the database
                // reload below.
                readStatusSync.value.markRead(messagesRepository, chatData, evt.messageId).getOrThrow()
                runOnDatabase(null)
            }
            is ScrollToMessageEvent -> runOnDatabase(MessageData(evt.messageId))
            else -> runOnDatabase(null)
        }
    }
}
