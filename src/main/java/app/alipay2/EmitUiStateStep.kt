package app.alipay2

import app.wallet.state.UiState

internal class EmitUiStateStep(
    private val repo: PaymentViewModel,
    private val uiState: UiState,
) {
    suspend operator fun invoke() {
        // Suspends until the collectors of intentChannel accept the value.
        repo.intentChannel.emit(uiState)
    }
}
