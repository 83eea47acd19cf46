/*
 * Loads the exchange rate for one region in two updates. It first publishes a loading state
 * carrying the new region, then requests a quote on the IO dispatcher. It then publishes the
 * returned status with whatever region the state holds at that point, which may differ if another
 * update ran meanwhile.
 */
package app.alipay2

import alipay.model.Region
import app.wallet.state.AlipayExchangeRateState
import app.wallet.state.LoadingStatus
import app.wallet.state.ExchangeRateLoading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RegionSelectionFlow(
    private val viewModel: PaymentViewModel,
    private val region: Region,
) {
    suspend operator fun invoke() {
        var event: AlipayExchangeRateState =
            viewModel.exchangeRateState.value
        val status: LoadingStatus = ExchangeRateLoading
        event = AlipayExchangeRateState(
            status = status,
            selectedRegion = region
        )
        viewModel.updateExchangeRateState(event)
        val loadedStatus: LoadingStatus = withContext(Dispatchers.IO) {
            viewModel.getRegionExchangeRateUseCase.requestQuote(region)
        }

        event = viewModel.exchangeRateState.value
        event = AlipayExchangeRateState(
            status = loadedStatus,
            selectedRegion = event.selectedRegion
        )
        viewModel.updateExchangeRateState(event)
    }
}
