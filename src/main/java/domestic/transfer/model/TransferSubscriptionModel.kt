/*
 * Wraps one TransferSubscriptionExtData as a ReceiptDataBase entry.
 * TransferSubscriptionModelSerializer builds it with a presence mask in which bit 1 stands for the
 * "ext" element, and equality, hash and string form use data alone.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package domestic.transfer.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class TransferSubscriptionModel : ReceiptDataBase {

    val data: TransferSubscriptionExtData?

    companion object {}

    // seen0 holds one bit per property read from the input; "data" is required
    constructor(seen0: Int, data: TransferSubscriptionExtData?) {
        // A mask without bit 1, such as 0, throws a missing-field error built from the
        // serializer's descriptor before data is stored.
        if (1 and seen0 != 1) {
            throwMissingFieldException(seen0, 1, TransferSubscriptionModelSerializer.descriptor)
        }
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferSubscriptionModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data!!.hashCode()
    }

    override fun toString(): String {
        return "TransferSubscriptionModel(data=$data)"
    }

}
