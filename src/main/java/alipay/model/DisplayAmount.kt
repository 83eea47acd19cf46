/*
 * Holds an amount and its rated amount as strings, serialized under a fixed type name.
 */
package alipay.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kz.garroro.mobile.domain.models.DisplayAmount")
data class DisplayAmount(
    val amount: String,
    val ratedAmount: String
)
