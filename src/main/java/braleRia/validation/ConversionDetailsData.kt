/*
 * Holds an optional rate and target amount, both null unless supplied.
 */
package braleRia.validation

import kotlinx.serialization.Serializable

@Serializable(with = ConversionDetailsDataSerializer::class)
data class ConversionDetailsData(
    val rate: Double? = null,
    val targetAmount: Double? = null
)
