package app.sheets2

import app.currency.Currency
import app.transfer.model2.CurrencyModel

/** The merged app utilities' transfer role: a response's currency as the transfer model's currency. */
class CurrencyModels private constructor() {

    companion object {
        @JvmStatic
        fun toRange(currency: Currency): CurrencyModel = CurrencyModel(currency.symbol, currency.code)
    }
}
