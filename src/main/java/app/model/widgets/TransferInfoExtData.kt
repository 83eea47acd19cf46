/*
 * Holds a single required description string. TransferInfoExtDataSerializer decodes it through the
 * mask constructor, which fails with a missing-field error against that serializer's descriptor
 * when the description bit is clear.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = TransferInfoExtDataSerializer::class)
data class TransferInfoExtData(val description: String) {
    // Decoding constructor: bit 0 of seen marks the required "description" field
    constructor(seen: Int, description: String?) : this(requireDescription(seen, description))

    companion object {
        // throwMissingFieldException never returns, so the cast below runs only after bit 0 has
        // been seen.
        private fun requireDescription(seen: Int, description: String?): String {
            if ((seen and 0x1) != 0x1) {
                throwMissingFieldException(seen, 1, TransferInfoExtDataSerializer.descriptor)
            }
            return description as String
        }
    }
}
