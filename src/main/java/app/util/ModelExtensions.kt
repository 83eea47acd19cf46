package app.util

import app.actions.ActionMappers
import app.alert.AlertModel
import app.facecheck.model.ExchangeRateData
import app.transfer.model2.CurrencyModel
import app.transfer.model2.ExchangeRateModel
import currency.Currency
import transfers.MileVelData

/**
 * Maps the validation responses' exchange rates, currencies and alerts to the transfer models.
 */
object ModelExtensions {

    /**
     * The rate between the two currencies (symbol and code kept as sent) with its optional alert.
     * An alert without actions gets an empty action list.
     */
    @JvmStatic
    fun toExchangeRate(rate: ExchangeRateData): ExchangeRateModel =
        ExchangeRateModel(
            toCurrency(rate.fromCurrency),
            toCurrency(rate.toCurrency),
            rate.rate,
            rate.alert?.let { alert -> toAlert(alert) }
        )

    /** A response's currency (symbol and code kept as sent) as the transfer models' currency. */
    @JvmStatic
    fun toCurrency(currency: Currency): CurrencyModel = CurrencyModel(currency.symbol, currency.code)

    /**
     * A response's alert as the domain alert (title, description, actions, analytics data), as the
     * exchange rates, phone patterns and tabs carry it; an alert without actions gets an empty action list.
     */
    @JvmStatic
    fun toAlert(alert: MileVelData): AlertModel =
        AlertModel(
            alert.title,
            alert.description,
            alert.actions.orEmpty().map { action -> ActionMappers.toActionModel(action) },
            alert.analyticsData
        )
}
