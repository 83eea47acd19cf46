/*
 * Describes one bank entry with its currency, optional display texts and exchange rates; only
 * bankName and currency lack defaults, and InternationalPhoneClientDataSerializer reads and writes
 * it.
 */
package app.phone.validation

import app.facecheck.model.ExchangeRateData
import app.facecheck.model.ExchangeRateDataSerializer
import currency.Currency
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = InternationalPhoneClientDataSerializer::class)
data class InternationalPhoneClientData(
    val bankName: String,
    val iconUrl: String? = null,
    val description: String? = null,
    val clientName: String? = null,
    val currency: Currency,
    val showMessageField: Boolean = false,
    val exchangeRates: List<ExchangeRateData> = listOf()
) {
    companion object {
        /**
         * Only index 6 is set, and the serializer reads it for exchangeRates, so its position must
         * stay equal to that element's index.
         */
        val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null, null, ListSerializer(ExchangeRateDataSerializer))
    }
}
