/*
 * Holds three optional receipt strings, all null by default, which
 * TransferReceiptExtDataSerializer reads and writes.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable(with = TransferReceiptExtDataSerializer::class)
data class TransferReceiptExtData(
    val title: String? = null,
    val description: String? = null,
    val launchUrl: String? = null,
)
