/*
 * Holds the outcome of a card validation as plain data: optional client and bank text, a required
 * currency, exchange rates that default to an empty list, and two flags for showing form fields. A
 * custom serializer handles its encoding.
 */
package app.card.dto

import app.facecheck.model.ExchangeRateData
import app.currency.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = CardValidateResponseSerializer::class)
data class CardValidateResponse(
    @JvmField val clientDescription: String? = null,
    @JvmField val clientName: String? = null,
    @JvmField val currency: Currency,
    @JvmField val exchangeRates: List<ExchangeRateData> = emptyList(),
    @JvmField val showCardHolderNameField: Boolean,
    @JvmField val showMessageField: Boolean,
    @JvmField val bankName: String? = null,
) {
    companion object {
        /**
         * There is one slot per constructor property, in declaration order. Only slot 3,
         * exchangeRates, holds a serializer, which is a list serializer for ExchangeRateData.
         */
        val childSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, null, ListSerializer(ExchangeRateData.serializer()), null, null, null)
    }
}
