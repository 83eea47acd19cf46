/*
 * Carries exchange response data, holding the currency, its rates, optional client and bank texts,
 * and two display flags.
 */
package transfer.exchange

import app.currency2.Currency
import app.parcel9.ExchangeRate

data class ExchangeResponse(
    val clientDescription: String?,
    val clientName: String?,
    val currency: Currency,
    val exchangeRates: ArrayList<ExchangeRate>,
    val showCardHolderNameField: Boolean,
    val showMessageField: Boolean,
    val bankName: String?
) {
    /**
     * Labels the output "Response" rather than the class name, listing fields in constructor
     * order.
     */
    override fun toString(): String =
        "Response(clientDescription=$clientDescription, clientName=$clientName, currency=$currency, " +
            "exchangeRates=$exchangeRates, showCardHolderNameField=$showCardHolderNameField, " +
            "showMessageField=$showMessageField, bankName=$bankName)"

    companion object
}
