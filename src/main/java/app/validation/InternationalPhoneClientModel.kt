/*
 * Describes one bank option for a phone recipient, with its recipient, currency, exchange rates
 * and whether a message field shows.
 */
package app.validation

import app.transfer.model2.CurrencyModel
import app.transfer.model2.ExchangeRateModel
import app.transfer.model2.RecipientModel

data class InternationalPhoneClientModel(
    val bankName: String,
    val recipientModel: RecipientModel,
    val currency: CurrencyModel,
    val showMessageField: Boolean,
    val exchangeRates: ArrayList<ExchangeRateModel>
)
