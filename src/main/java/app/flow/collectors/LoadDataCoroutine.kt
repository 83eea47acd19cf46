package app.flow.collectors

import app.transfers.ui3.RecipientTabsView

// Collects the view model's UI state into the recipient tabs view.
class LoadDataCoroutine(
    val fragment: CardTransferFragment,
    val view: RecipientTabsView,
) {
    /**
     * Suspends for as long as the state flow is being collected.
     */
    suspend fun run() {
        fragment.viewModel.stateLiveData.collect(EventCollector(view, 0))
    }
}
