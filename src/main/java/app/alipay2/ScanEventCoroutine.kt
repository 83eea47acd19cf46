/*
 * Decodes a scanned value with the scan use case and turns the result into the next step. An
 * open-URL result becomes an OpenUrlInvoked intent, a decoded scan becomes a UrlRequested intent
 * for its start-payment URL, and a failure becomes an error UI state. Both intents carry the
 * region passed in.
 */
package app.alipay2

import alipay.model.AlipayOpayOpenUrl
import alipay.model.AlipayOpayScanDecode
import alipay.model.Region
import app.ui.events.OpenUrlInvoked
import app.ui.events.UrlRequested
import app.util3.AppHelpers
import app.wallet.state.UiStateLoading as LoadingState
import app.wallet.state.ParcelableErrorState
import base.error.Failure
import base.error.Success

internal suspend fun AlipayScanViewModel.scanEventCoroutine(scanValue: String, region: Region) {
    // Drops a scan while one is already loading, so a duplicate scan is not decoded twice.
    if (uiState.value == LoadingState) return
    updateUiState(LoadingState)

    AppHelpers.logDebug("Alipay", "Scan Event invoked with value $scanValue")

    when (val result = scanQrCodeUseCase(scanValue)) {
        is Success -> {
            when (val response = result.data) {
                is AlipayOpayOpenUrl -> {
                    handleIntent(
                        OpenUrlInvoked(
                            openUrl = response,
                            selectedRegion = region
                        )
                    )
                }
                is AlipayOpayScanDecode -> {
                    handleIntent(
                        UrlRequested(
                            url = response.startPaymentUrl,
                            selectedRegion = region
                        )
                    )
                }
            }
        }
        is Failure -> {
            updateUiState(ParcelableErrorState(result.error))
        }
    }
}
