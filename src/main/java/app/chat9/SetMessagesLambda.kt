package app.chat9

import app.messenger.item.BlockItem

/**
 * Stores the given messages and re-processes the messages state.
 */
class SetMessagesLambda(private val viewModel: MessagesViewModel, private val messages: ArrayList<BlockItem>) : suspend () -> Unit {
    /**
     * The items are stored before processing, so the state is rebuilt from the new list.
     */
    override suspend fun invoke() {
        viewModel.pendingPayload.setItems(messages)
        viewModel.processMessagesState()
    }
}
