/*
 * Holds one required string, "description", taken from a presence mask and the decoded value, the
 * form that TransferInfoExtDataInternationalTransfersSerializer.deserialize supplies. equals,
 * hashCode and toString all rest on that single value.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.flags4

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = TransferInfoExtDataInternationalTransfersSerializer::class)
class TransferInfoExtDataInternationalTransfers(
    seen0: Int,
    description: String?
) {
    val description: String

    init {
        // Bit 0 of seen0 marks "description" as read; a mask of 1 keeps the value, and a mask of 0
        // reports the field as missing against the serializer's descriptor.
        if ((1 and seen0) == 1) {
            // !! fails with NullPointerException if the bit is set but the value passed is null.
            this.description = description!!
        } else {
            // always throws; the throw below only satisfies definite assignment
            throwMissingFieldException(seen0, 1, TransferInfoExtDataInternationalTransfersSerializer.descriptor)
            throw NullPointerException()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferInfoExtDataInternationalTransfers) return false

        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        return description.hashCode()
    }

    override fun toString(): String {
        return "TransferInfoExtDataInternationalTransfers(description=" + description + ")"
    }

    companion object {
    }
}
