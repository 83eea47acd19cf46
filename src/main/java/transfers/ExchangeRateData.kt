/*
 * Describes a conversion from one currency to another at a BigDecimal rate with an optional alert;
 * ExchangeRateDataSerializer handles it.
 */
package transfers

import app.currency.Currency
import kotlinx.serialization.Serializable
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal

@Serializable(with = ExchangeRateDataSerializer::class)
data class ExchangeRateData(
    val fromCurrency: Currency,
    val toCurrency: Currency,
    @Serializable(BigDecimalSerializer::class)
    val rate: BigDecimal,
    val alert: MileVelData? = null
) {
    companion object {

        fun serializer()= ExchangeRateDataSerializer
    }

}
