/*
 * Wraps receipt extension data, which TransferReceiptSerializer writes under the key ext.
 */
package domestic.transfer.model

import kotlinx.serialization.Serializable

@Serializable(with = TransferReceiptSerializer::class)
data class TransferReceiptModel(
    val data: TransferReceiptExtData
) : ReceiptDataBase() {
}
