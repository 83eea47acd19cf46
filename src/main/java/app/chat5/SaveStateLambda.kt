/*
 * Clears originMessage in the saved state, stores the copy in savedStateHandle and the view model,
 * then emits a ShowSaved effect.
 */
package app.chat5

import state.ShowSaved

class SaveStateLambda(private val viewModel: ChatViewModel) : suspend () -> Unit
{
    override suspend fun invoke()
    {
        val newState = viewModel.savedState.copy(originMessage = null)
        viewModel.savedStateHandle.set("ChatViewModel.SAVED_STATE_DATA", newState)
        viewModel.savedState = newState
        viewModel.effectChannel.emit(ShowSaved(newState))
    }
}
