/*
 * Suspends until ResetUiState is emitted into the view model's mutableRegionState.
 */
package app.alipay2

import app.wallet.state.ResetUiState

internal suspend fun ResetUiStateJob(viewModel: AlipayViewModel) {
    viewModel.mutableRegionState.emit(ResetUiState)
}
