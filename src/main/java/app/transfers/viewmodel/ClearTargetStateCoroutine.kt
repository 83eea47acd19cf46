package app.transfers.viewmodel

/**
 * Keeps the target state flowing into StateCollector with index 0 for as long as the coroutine
 * lives.
 */
internal class ClearTargetStateCoroutine(
    private val viewModel: TransfersViewModel,
) {
    suspend operator fun invoke() {
        // Collecting a StateFlow never completes; this runs until cancelled.
        viewModel.targetState.collect(StateCollector(viewModel, 0))
    }
}
