/*
 * Holds card validation results: client, bank and currency details, exchange rates, and which
 * input fields to show.
 */
package app.validation

import app.transfer.model2.CurrencyModel

data class CardValidatedModel(
    val clientDescription: String?,
    val clientName: String?,
    val currency: CurrencyModel,
    val exchangeRates: ArrayList<Any>,
    val showCardHolderNameField: Boolean,
    val showMessageField: Boolean,
    val bankName: String?
)
