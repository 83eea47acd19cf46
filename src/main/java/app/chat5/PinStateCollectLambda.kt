/*
 * Runs one page sync and acts on its result, rethrowing sync failures. A load action reloads from
 * the database and, when flagged, requests a network load if none is running; a scroll action
 * reloads anchored on its message; anything else is ignored.
 */
package app.chat5

import calls.CallState
import app.audio2.MessageData
import app.sync2.LoadMessagesAction
import app.sync2.ScrollToMessageAction

class PinStateCollectLambda(
    private val viewModel: ChatViewModel,
    private val request: CallState
) {
    suspend operator fun invoke(): Unit = viewModel.run {
        when (val action = pageSyncer.value.sync(messagesRepository, chatData, request).getOrThrow()) {
            is LoadMessagesAction -> {
                runOnDatabase(null)
                if (action.needLoadFromServer) loadMoreFromNetworkIfIdle(request)
            }
            is ScrollToMessageAction -> runOnDatabase(MessageData(action.messageId))
            else -> Unit
        }
    }
}
