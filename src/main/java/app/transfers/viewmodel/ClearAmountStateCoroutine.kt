package app.transfers.viewmodel

/**
 * Keeps the amount state flowing into StateCollector with index 1 for as long as the coroutine
 * lives.
 */
internal class ClearAmountStateCoroutine(
    private val viewModel: TransfersViewModel,
) {
    suspend operator fun invoke() {
        // Collecting a StateFlow never completes; this runs until cancelled.
        viewModel.amountState.collect(StateCollector(viewModel, 1))
    }
}
