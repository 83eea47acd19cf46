package app.util

import app.actions.ActionMappers
import app.alert.AlertModel
import app.facecheck.model.ExchangeRateData
import app.transfer.model2.CurrencyModel
import app.transfer.model2.ExchangeRateModel

/**
 * Maps the validation responses' exchange rates to the transfer models.
 */
object ModelExtensions {

    /**
     * The rate between the two currencies (symbol and code kept as sent) with its optional alert.
     * An alert without actions gets an empty action list.
     */
    @JvmStatic
    fun toExchangeRate(rate: ExchangeRateData): ExchangeRateModel =
        ExchangeRateModel(
            CurrencyModel(rate.fromCurrency.symbol, rate.fromCurrency.code),
            CurrencyModel(rate.toCurrency.symbol, rate.toCurrency.code),
            rate.rate,
            rate.alert?.let { alert ->
                AlertModel(
                    alert.title,
                    alert.description,
                    alert.actions.orEmpty().map { action -> ActionMappers.toActionModel(action) },
                    alert.analyticsData
                )
            }
        )
}
