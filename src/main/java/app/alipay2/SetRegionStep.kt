/*
 * Publishes Started with the given region code as the UI state.
 */
package app.alipay2

import app.wallet.state.Started

internal class SetRegionStep(
    private val repo: PaymentViewModel,
    private val regionCode: Int,
) {
    suspend operator fun invoke() {
        repo.updateUiState(Started(regionCode))
    }
}
