@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The "button" widget of a transfer's response (TransferDataPolymorphicSerializer picks it by
 * that type): its button, under "ext".
 */
@Serializable(with = TransferWidgetButtonDataSerializer::class)
data class TransferWidgetButtonData(val data: TransferButtonExtData) : WidgetData() {
    // Decoding constructor: bit 0 of seen marks the required "ext" field
    constructor(seen: Int, data: TransferButtonExtData?) : this(requireData(seen, data))

    companion object {
        private fun requireData(seen: Int, data: TransferButtonExtData?): TransferButtonExtData {
            if ((seen and 0x1) != 0x1) {
                throwMissingFieldException(seen, 1, TransferWidgetButtonDataSerializer.descriptor)
            }
            return data as TransferButtonExtData
        }
    }
}
