/*
 * Single-string payload whose encoding is done by TransferInfoExtDataSerializer instead of
 * generated code.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable(with = TransferInfoExtDataSerializer::class)
data class TransferInfoExtData(
    val description: String,
)
