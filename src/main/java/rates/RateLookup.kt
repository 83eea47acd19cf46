package rates

import app.international.ui.CurrencyUiModel
import app.international.ui.ExchangeRateUiModel

/**
 * The first rate into the given currency, or null when there is none or no list.
 */
fun findRate(rates: List<ExchangeRateUiModel>?, currency: CurrencyUiModel?): ExchangeRateUiModel? =
    rates?.firstOrNull { it.toCurrency == currency }
