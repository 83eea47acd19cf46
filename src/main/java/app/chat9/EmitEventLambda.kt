package app.chat9

import app.messenger.item.BlockItem
import app.reply.state.ItemOpened

/**
 * Emits an [ItemOpened] effect for the given item.
 */
class EmitEventLambda(private val viewModel: MessagesViewModel, private val event: BlockItem) {
    /**
     * Emits on effects rather than the state flow, so opening the item is a one-time event.
     */
    suspend operator fun invoke() {
        viewModel.effects.emit(ItemOpened(event))
    }
}
