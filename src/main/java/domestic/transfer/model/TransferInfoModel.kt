/*
 * Receipt data whose "ext" entry holds a TransferInfoExtData, serialized through
 * TransferInfoSerializer.
 */
package domestic.transfer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = TransferInfoSerializer::class)
data class TransferInfoModel(
    @SerialName("ext")
    val data: TransferInfoExtData,
) : ReceiptDataBase()
