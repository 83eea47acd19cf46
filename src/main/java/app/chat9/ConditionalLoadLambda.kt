package app.chat9

import app.reply.state.DefaultItems
import app.reply.state.ItemListLoaded

/**
 * Unless the screen is already in one of the item states or the group is synced,
 * loads groups first, then messages if needed.
 */
class ConditionalLoadLambda(private val viewModel: MessagesViewModel) : suspend () -> Unit {
    /**
     * Nothing happens when items are already shown or the group is synced, so repeated calls are
     * cheap.
     */
    override suspend fun invoke() {
        if (viewModel.eventFlowReader.value is DefaultItems || viewModel.eventFlowReader.value is ItemListLoaded) return
        if (viewModel.currentGroupState.isSynced) return

        // Groups are loaded before the server check because the load may change the group state.
        viewModel.loadGroups()
        if (viewModel.currentGroupState.needLoadFromServer) {
            viewModel.loadChatsAndRefresh()
        }
    }
}
