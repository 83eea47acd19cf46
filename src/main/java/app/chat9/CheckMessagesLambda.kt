/*
 * Publishes the messages list state: counts selected list items among the header-decorated items,
 * then emits a selection-aware state if any are selected and a plain snapshot otherwise.
 */
package app.chat9

import app.messenger.item.ListItem
import app.reply.state.ItemsSnapshot
import app.reply.state.PagedItems
import kotlinx.coroutines.CoroutineScope

class CheckMessagesLambda(private val viewModel: MessagesViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val selectedCount = viewModel.filterMessengerGroups()
            .filter { it is ListItem && it.isItemSelected }
            .size
        // Zero selected, as with an empty list, takes the snapshot branch with a null second
        // argument.
        if (selectedCount > 0) {
            viewModel.emitState(PagedItems(selectedCount, viewModel.filterMessengerGroups()))
        } else {
            viewModel.emitState(ItemsSnapshot(viewModel.filterMessengerGroups(), null))
        }
    }
}
