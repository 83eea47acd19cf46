/*
 * Carries one currency pair's conversion rate as a BigDecimal written through
 * BigDecimalSerializer, plus an optional alert that defaults to null.
 */
package app.facecheck.model

import currency.Currency
import java.math.BigDecimal
import kotlinx.serialization.Serializable
import serialization.bigdecimal.BigDecimalSerializer
import transfers.MileVelData

@Serializable
data class ExchangeRateData(
    val fromCurrency: Currency,
    val toCurrency: Currency,
    @Serializable(with = BigDecimalSerializer::class)
    val rate: BigDecimal,
    val alert: MileVelData? = null
)
