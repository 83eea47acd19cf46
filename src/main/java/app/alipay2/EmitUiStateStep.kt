package app.alipay2

import app.wallet.state.UiState

internal class EmitUiStateStep(
    private val repo: AlipayViewModel2,
    private val uiState: UiState,
) {
    suspend operator fun invoke() {
        // Sets the view model's state; a StateFlow emit does not suspend.
        repo.mutableRegionState.emit(uiState)
    }
}
