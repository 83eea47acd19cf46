/*
 * Holds two required strings, type and endpoint, encoded by ConfirmActionDataSerializer.
 */
package braleRia.validation

import kotlinx.serialization.Serializable

@Serializable(with = ConfirmActionDataSerializer::class)
data class ConfirmActionData(
    val type: String,
    val endpoint: String
)
