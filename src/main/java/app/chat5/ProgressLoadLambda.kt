/*
 * Shows an empty loading state, loads messages into the repository, then refreshes from the
 * database; a load failure throws before the refresh.
 */
package app.chat5

import chatstate.LoadingState as ProgressEvent

class ProgressLoadLambda(
    private val viewModel: ChatViewModel
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = viewModel.run {
        emitEvent(ProgressEvent(emptyList()))
        messageListLoader.value.loadMessages(messagesRepository, chatData).getOrThrow()
        runOnDatabase(null)
    }
}
