package app.callbacks

import app.reply.state.ReplyState
import kz.garroro.mobile.messenger.messages.presentation.views.dialogs.MessengerRepliesViewModel

class RepliesLoader(
    val viewModel: MessengerRepliesViewModel
) {

    // Emits the loading state, then either the loaded replies or the error state.
    suspend fun load() {
        viewModel.emitState(ReplyState.Loading)
        try {
            // getOrThrow turns a failed result into an exception, so failures reach the catch
            // below and end in the error state.
            val result = viewModel.loadTransferRepliesUseCase.fetchRemote().getOrThrow()

            viewModel.emitState(ReplyState.Success(result))
        } catch (ex: Exception) {
            viewModel.emitState(ReplyState.Error)
        }
    }
}
