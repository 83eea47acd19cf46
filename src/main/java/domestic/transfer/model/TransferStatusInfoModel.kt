/*
 * Holds one ReceiptDataBase entry for transfer status as a single data value.
 * TransferStatusInfoModelSerializer builds it with a presence mask in which bit 1 must be set, and
 * equality, hash and string form depend on data alone.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package domestic.transfer.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class TransferStatusInfoModel : ReceiptDataBase {

    val data: TransferStatusInfoExtData?

    companion object {}

    // seen0 holds one bit per property read from the input; "data" is required
    constructor(seen0: Int, data: TransferStatusInfoExtData?) {
        // A seen0 without bit 1, such as 0, throws a missing-field error built from the
        // serializer's descriptor, whose only element is "ext".
        if (1 and seen0 != 1) {
            throwMissingFieldException(seen0, 1, TransferStatusInfoModelSerializer.descriptor)
        }
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferStatusInfoModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data!!.hashCode()
    }

    override fun toString(): String {
        return "TransferStatusInfoModel(data=$data)"
    }

}
