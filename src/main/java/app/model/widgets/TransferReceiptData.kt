/*
 * Wraps a required TransferReceiptExtData as WidgetData and adds a constructor that checks the
 * serializer's seen-element mask before unwrapping the value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ReceiptDataSerializer::class)
data class TransferReceiptData(val data: TransferReceiptExtData) : WidgetData() {

    // Used by the serializer; the "ext" element is required.
    @OptIn(InternalSerializationApi::class)
    constructor(seen: Int, data: TransferReceiptExtData?) : this(
        kotlin.run {
            // Bit 0 stands for "ext"; when it is clear, a missing-field exception is thrown before
            // data!! could fail with a less specific error.
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, ReceiptDataSerializer.descriptor)
            }
            data!!
        }
    )
}
