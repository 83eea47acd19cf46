/*
 * Wraps one required TransferReceiptExtDataInternationalTransfers as a subtype of
 * TransferReceiptData, built from a presence mask and the decoded value. The mask check in init
 * turns absent input into a missing-field error. Equality, hash and string form all follow the
 * wrapped value.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.flags4

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = TransferReceiptDataInternationalTransfersSerializer::class)
class TransferReceiptDataInternationalTransfers(
    seen0: Int,
    data: TransferReceiptExtDataInternationalTransfers?
) : TransferReceiptData() {
    val data: TransferReceiptExtDataInternationalTransfers

    init {
        // With seen0 = 1 the nested object is stored; with 0 the serializer's descriptor is used
        // to report the absent "ext" element.
        if ((1 and seen0) == 1) {
            // Fails with NullPointerException if bit 0 is set but the nested value passed is null.
            this.data = data!!
        } else {
            // always throws; the throw below only satisfies definite assignment
            throwMissingFieldException(seen0, 1, TransferReceiptDataInternationalTransfersSerializer.descriptor)
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferReceiptDataInternationalTransfers) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "TransferReceiptDataInternationalTransfers(data=" + data + ")"
    }

    companion object {
    }
}
