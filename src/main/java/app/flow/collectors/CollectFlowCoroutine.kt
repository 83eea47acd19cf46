package app.flow.collectors

// Collects the view model's UI state into the fragment's message input.
class CollectFlowCoroutine(
    val fragment: CardTransferFragment,
) {
    /**
     * Kind 1 uses the fragment itself as the target.
     */
    suspend fun run() {
        fragment.viewModel.stateLiveData.collect(EventCollector(fragment, 1))
    }
}
