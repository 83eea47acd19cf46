/*
 * Fetches an exchange rate for a region, first asking the payment client for a quote when the
 * region requires one. The callback-based inquireQuote call is turned into a suspending call, and
 * its currency pair and price then go to the repository's getCurrencyRate. Regions without a quote
 * go straight to the repository. A failure at either step becomes ExchangeRateFailure.
 */
package app.payment2

import alipay.model.AlipayExchangeRate
import alipay.model.Region
import app.sellania.ContinuationCallback
import app.sellania.FunctionAdapter
import app.sellania.PaymentDependencies
import app.coroutine.flow.AlipayOpayRepository
import app.wallet.state.ExchangeRateFailure
import app.wallet.state.ExchangeRateResult
import app.wallet.state.ExchangeRateSuccess
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import com.iap.android.mppclient.basic.model.InquireQuoteParams
import com.iap.android.mppclient.basic.model.InquireQuoteResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class QuoteRequestUseCase(
    private val alipayMpmGateway: PaymentDependencies,
    private val alipayOpayGateway: AlipayOpayRepository,
) {

    suspend fun requestQuote(region: Region): ExchangeRateResult {
        return if (region.quoteRequired) {
            val buyCurrency = region.currency.code
            // ContinuationCallback resumes this continuation with the client's CheckoutResult;
            // cancelling the coroutine runs FunctionAdapter with the continuation and the
            // dependencies.
            val result = suspendCancellableCoroutine<CheckoutResult> { continuation ->
                val params = InquireQuoteParams().apply {
                    sellCurrency = BASE_SELL_CURRENCY
                    this.buyCurrency = buyCurrency
                }
                alipayMpmGateway.client.inquireQuote(params, ContinuationCallback(continuation as CancellableContinuation<Any?>))
                continuation.invokeOnCancellation { FunctionAdapter(0, continuation, alipayMpmGateway)(it) }
            }
            when (result) {
                is Success -> (result.data as InquireQuoteResult).let { quoteResult ->
                    fetchQuotePrice(
                        quoteResult.quoteCurrencyPair,
                        quoteResult.quotePrice,
                    )
                }
                is Failure -> ExchangeRateFailure
            }
        } else {
            // For a region with currency code EUR this passes "USD/EUR" as the pair and an empty
            // price.
            fetchQuotePrice("$BASE_SELL_CURRENCY/${region.currency.code}", "")
        }
    }

    /**
     * Despite the parameter names, callers pass a currency pair first and a quote price, or an
     * empty string, second.
     */
    private suspend fun fetchQuotePrice(
        fromCurrency: String,
        toCurrency: String,
    ): ExchangeRateResult {
        return when (val result = alipayOpayGateway.getCurrencyRate(fromCurrency, toCurrency)) {
            is Success -> ExchangeRateSuccess(result.data as AlipayExchangeRate)
            is Failure -> ExchangeRateFailure
        }
    }

    companion object {
        private const val BASE_SELL_CURRENCY = "USD"
    }
}
