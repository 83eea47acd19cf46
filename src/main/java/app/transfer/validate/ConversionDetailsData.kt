package app.transfer.validate

import kotlinx.serialization.Serializable

/**
 * The international transfer's conversion of a validated transfer: the rate and the amount the
 * target receives. Both are required ([ConversionDetailsDataSerializer] reads them as elements 0
 * and 1, neither optional).
 */
@Serializable(with = ConversionDetailsDataSerializer::class)
data class ConversionDetailsData(
    val rate: Double,
    val targetAmount: Double,
)
