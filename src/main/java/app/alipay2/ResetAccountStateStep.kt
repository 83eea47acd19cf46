/*
 * Resets scanning by emitting ScanReset into the payment view model's scan state.
 */
package app.alipay2

import app.wallet.state.ScanReset

internal class ResetAccountStateStep(
    private val repo: PaymentViewModel,
) {
    suspend operator fun invoke() {
        val scanState =
            repo.mutableScanState
        scanState.emit(ScanReset)
    }
}
