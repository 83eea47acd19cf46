/*
 * Marks the scan view model as starting a payment, then runs the start-payment use case with the
 * URL and region.
 */
package app.alipay2

import alipay.model.Region
import app.util3.AppHelpers
import app.wallet.state.StartingPaymentState

internal suspend fun AlipayScanViewModel.startPaymentCoroutine(
    alipayUrl: String,
    region: Region
) {
    // A second call made while already starting a payment is dropped.
    if (uiState.value == StartingPaymentState) return
    updateUiState(StartingPaymentState)
    AppHelpers.logDebug("Alipay", "startPaymentUseCase invoked")
    startPaymentUseCase(alipayUrl, region)
}
