/*
 * Marks the scan view model as opening the enter-amount screen, then runs the enter-amount use
 * case for the request and region.
 */
package app.alipay2

import alipay.model.AlipayOpayOpenUrl
import alipay.model.Region
import app.util3.AppHelpers
import app.wallet.state.OpeningEnterAmountState

internal suspend fun AlipayScanViewModel.openAlipayEnterAmountCoroutine(
    paymentRequest: AlipayOpayOpenUrl,
    region: Region
) {
    // A repeat call made while already in this state does nothing.
    if (uiState.value == OpeningEnterAmountState) return
    updateUiState(OpeningEnterAmountState)
    AppHelpers.logDebug("Alipay", "openAlipayEnterAmountUseCase invoked: viewModel = $this")

    openAlipayEnterAmountUseCase(paymentRequest, region)
}
