/*
 * Holds button styling in which only label is required and the other nine String and Int fields
 * default to null. TransferButtonExtDataSerializer builds it through the mask constructor, which
 * fails with a missing-field error when the label bit is clear. That constructor also nulls any
 * field whose bit is not set.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Mask bits follow the descriptor indexes, 0x1 for label up to 0x200 for marginHorizontal. The
 * mask constructor takes the five Int fields before label and the four strings, and the serializer
 * calls it in that order, so both must change together. Example: seen 0x3 keeps label and url and
 * nulls every other field, even when values are passed for them.
 */
@Serializable(with = TransferButtonExtDataSerializer::class)
data class TransferButtonExtData(
    val label: String,
    val url: String? = null,
    val iconUrl: String? = null,
    val bgColor: String? = null,
    val textColor: String? = null,
    val cornerRadius: Int? = null,
    val borderWidth: Int? = null,
    val marginTop: Int? = null,
    val marginBottom: Int? = null,
    val marginHorizontal: Int? = null
) {
    // Decoding constructor: each bit of seen marks a field that was present in the input
    constructor(
        seen: Int,
        cornerRadius: Int?,
        borderWidth: Int?,
        marginTop: Int?,
        marginBottom: Int?,
        marginHorizontal: Int?,
        label: String?,
        url: String?,
        iconUrl: String?,
        bgColor: String?,
        textColor: String?
    ) : this(
        requireLabel(seen, label),
        if ((seen and 0x2) == 0) null else url,
        if ((seen and 0x4) == 0) null else iconUrl,
        if ((seen and 0x8) == 0) null else bgColor,
        if ((seen and 0x10) == 0) null else textColor,
        if ((seen and 0x20) == 0) null else cornerRadius,
        if ((seen and 0x40) == 0) null else borderWidth,
        if ((seen and 0x80) == 0) null else marginTop,
        if ((seen and 0x100) == 0) null else marginBottom,
        if ((seen and 0x200) == 0) null else marginHorizontal
    )

    companion object {
        // It sits in the companion because it runs before the primary constructor.
        // throwMissingFieldException reports the missing elements of the serializer's descriptor
        // from seen and the required mask 1.
        private fun requireLabel(seen: Int, label: String?): String {
            if ((seen and 0x1) != 0x1) {
                throwMissingFieldException(seen, 1, TransferButtonExtDataSerializer.descriptor)
            }
            // This line is reached only when bit 0 is set, because the call above never returns;
            // the cast then assumes the decoder stored a non-null label.
            return label as String
        }
    }
}
