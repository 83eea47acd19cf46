/*
 * A widget wrapper holding one required TransferInfoExtData. TransferInfoSerializer decodes it
 * through the mask constructor, whose helper throws a missing-field error for "ext" when bit 0 is
 * clear.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = TransferInfoSerializer::class)
data class TransferInfoData(val data: TransferInfoExtData) : WidgetData() {
    // Decoding constructor: bit 0 of seen marks the required "ext" field
    constructor(seen: Int, data: TransferInfoExtData?) : this(requireData(seen, data))

    companion object {
        // It sits in the companion because it runs before the primary constructor, and the cast
        // assumes a value was stored whenever the bit is set.
        private fun requireData(seen: Int, data: TransferInfoExtData?): TransferInfoExtData {
            if ((seen and 0x1) != 0x1) {
                throwMissingFieldException(seen, 1, TransferInfoSerializer.descriptor)
            }
            return data as TransferInfoExtData
        }
    }
}
