package kz.garroro.mobile.payments.main.history.presentation.search

import app.history2.HistoryItem
import app.payment.model.State
import app.payment.model.ValueState

// Keeps the loaded items on the view model and publishes every state to the UI.
class SearchItemsCollector(val viewModel: HistorySearchViewModel) : suspend (State) -> Unit {

    override suspend fun invoke(state: State) {
        if (state is ValueState) {
            // Only value states replace the items; loading and error states keep the previous list
            // for the scroll logger.
            this.viewModel.items = state.value as List<HistoryItem>
        }
        // Every state reaches the UI, including non-value ones.
        this.viewModel._uiState.emit(state)
    }
}
