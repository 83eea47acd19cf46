package app.wallet.state

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the exchange rate of the selected Alipay region stands: not asked yet
 * ([ExchangeRateIdle]), being fetched ([ExchangeRateLoading]), fetched ([ExchangeRateSuccess])
 * or failed ([ExchangeRateFailure]). It is the status half of [AlipayExchangeRateState] and what
 * the quote use case returns, so it is Parcelable (the state is kept in the saved state).
 */
sealed class ExchangeRateStatus : Parcelable

/** The rate status as AlipayExchangeRateState names its type. */
typealias Cancellable = ExchangeRateStatus

/** The rate status as the quote use case returns it (success or failure). */
typealias ExchangeRateResult = ExchangeRateStatus

/** The rate status as the region-selection flow names it. */
typealias LoadingStatus = ExchangeRateStatus

/** No rate asked for yet: the status a new AlipayExchangeRateState starts in. */
@Parcelize
object ExchangeRateIdle : ExchangeRateStatus() {
    override fun toString(): String = "Idle"
}

/** The start status under the name AlipayExchangeRateState's secondary constructor uses. */
typealias AlipayExchangeRateListener = ExchangeRateIdle

/** The rate of the selected region is being fetched. */
@Parcelize
object ExchangeRateLoading : ExchangeRateStatus() {
    override fun toString(): String = "Loading"
}

/** The quote or the rate could not be fetched. */
@Parcelize
object ExchangeRateFailure : ExchangeRateStatus() {
    override fun toString(): String = "Failure"
}
