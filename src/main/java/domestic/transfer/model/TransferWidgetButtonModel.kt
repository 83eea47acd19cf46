/*
 * Holds a button entry as one TransferButtonExtData value and extends ReceiptDataBase, and
 * TransferWidgetButtonModelSerializer creates it with a presence mask. equals, hashCode and
 * toString look at data only, so two entries with equal data act as the same key in sets and maps.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package domestic.transfer.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class TransferWidgetButtonModel : ReceiptDataBase {

    val data: TransferButtonExtData?

    companion object {}

    // seen0 holds one bit per property read from the input; "data" is required
    constructor(seen0: Int, data: TransferButtonExtData?) {
        // Input with no "ext" element leaves bit 1 clear and fails here.
        if (1 and seen0 != 1) {
            throwMissingFieldException(seen0, 1, TransferWidgetButtonModelSerializer.descriptor)
        }
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferWidgetButtonModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data!!.hashCode()
    }

    override fun toString(): String {
        return "TransferWidgetButtonModel(data=$data)"
    }

}
