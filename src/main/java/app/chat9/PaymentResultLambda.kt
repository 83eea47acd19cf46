/*
 * Syncs pending messages with the server as a suspend function, emitting the filtered message
 * groups as loaded beforehand and as updated or failed afterward.
 */
package app.chat9

import app.reply.state.ItemListLoaded
import app.reply.state.ItemListUpdateFailed
import app.reply.state.ItemListUpdated
import app.sync6.SyncManager

class PaymentResultLambda(private val viewModel: MessagesViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.emitState(ItemListLoaded(viewModel.filterMessengerGroups()))
        // The cast throws if the session use case value is not a SyncManager.
        val result =
            (viewModel.sessionUseCase.value as SyncManager)
                .syncDataWithServer(
                    messages = viewModel.pendingPayload,
                    chatInfo = viewModel.currentGroupState
                )

        // A false value and a failed result both take the failed branch.
        if (result.getOrNull() == true) {
            viewModel.emitState(ItemListUpdated(viewModel.filterMessengerGroups()))
        } else {
            viewModel.emitState(ItemListUpdateFailed(viewModel.filterMessengerGroups(), null))
        }
    }
}
