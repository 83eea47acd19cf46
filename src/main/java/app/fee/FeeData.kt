package app.fee

import app.analytics19.ResponseMapper
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Describes a fee with an optional title, minimum and percent, decoded by kotlinx.serialization.
 * The fixed serial name keeps encoded output stable if the class moves, and fields missing from
 * input become null.
 */
@Serializable
@SerialName("kz.garroro.mobile.international_transfers.data.dtos.fee.FeeData")
data class FeeData(
    val title: String? = null,
    @Serializable(with = BigDecimalSerializer::class)
    val min: BigDecimal? = null,
    @Serializable(with = BigDecimalSerializer::class)
    val percent: BigDecimal? = null
) {
    companion object {
        val serializer = ResponseMapper(7)
    }
}
