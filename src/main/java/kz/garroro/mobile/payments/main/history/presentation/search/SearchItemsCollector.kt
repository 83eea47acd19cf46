package kz.garroro.mobile.payments.main.history.presentation.search

import app.history2.HistoryItem
import uistate.ApiResult

// Keeps the loaded items on the view model and publishes every state to the UI.
class SearchItemsCollector(val viewModel: HistorySearchViewModel) : suspend (ApiResult<List<HistoryItem>>) -> Unit {

    override suspend fun invoke(state: ApiResult<List<HistoryItem>>) {
        if (state is ApiResult.Success) {
            // Only success states replace the items; loading and error states keep the previous list
            // for the scroll logger.
            this.viewModel.items = state.data
        }
        // Every state reaches the UI, including loading and error ones.
        this.viewModel._uiState.emit(state)
    }
}
