package app.mapping

import app.sheets2.CurrencyModels
import app.transfer.model2.CurrencyModel

/**
 * [CurrencyModels.toRange] for the phone answer's currency (JsonModelMapper kind 13): the international phone
 * client reads its currency as `currency.Currency`, the other class of the same (symbol, code) response currency,
 * and it becomes the transfer model's currency in the same way.
 */
internal fun CurrencyModels.Companion.toRange(currency: currency.Currency): CurrencyModel =
    CurrencyModel(currency.symbol, currency.code)
