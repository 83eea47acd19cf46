/*
 * A BigDecimal rate between two currencies, with an optional alert attached.
 */
package app.transfer.model2

import app.alert.AlertModel
import java.math.BigDecimal

data class ExchangeRateModel(
    val fromCurrency: CurrencyModel,
    val toCurrency: CurrencyModel,
    val rate: BigDecimal,
    val alert: AlertModel?
)
