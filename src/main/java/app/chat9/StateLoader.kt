/*
 * Shows the filtered groups immediately as DefaultItems. It then syncs pendingPayload for the
 * current group and reprocesses the messages state.
 */
package app.chat9

import app.reply.state.DefaultItems
import app.sync6.LibrarySyncUseCase

class StateLoader(private val viewModel: MessagesViewModel) {

  suspend fun load() {
    val groups = viewModel.filterMessengerGroups()
    viewModel.emitState(DefaultItems(items = groups))
    
    val sequenceAction = viewModel.permissionsUseCase.value as LibrarySyncUseCase
    val messenger = viewModel.currentGroupState
    // A failed sync throws here, so the DefaultItems state stays shown and no reprocessing
    // happens.
    sequenceAction.syncItems(viewModel.pendingPayload, messenger).getOrThrow()
    
    viewModel.processMessagesState()
  }
}
