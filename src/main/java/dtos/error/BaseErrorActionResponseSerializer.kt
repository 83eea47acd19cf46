/*
 * Converts BaseErrorActionResponse to and from any kotlinx.serialization format by hand through
 * internal plugin APIs, which is why internal use is opted into and visibility errors are
 * suppressed. The descriptor fixes two optional elements, label at index 0 and url at index 1, and
 * the other methods depend on that order. deserialize walks the incoming elements, records which
 * indices arrived in a bit mask and passes it to the class's mask constructor. serialize writes
 * each field back and skips nulls unless the format asks for defaults.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dtos.error

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object BaseErrorActionResponseSerializer : GeneratedSerializer<BaseErrorActionResponse> {
    /**
     * Both elements are marked optional, so input that lacks label or url decodes without a
     * missing-field error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.error.BaseErrorActionResponse", this, 2).apply {
        addElement("label", true)
        addElement("url", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): BaseErrorActionResponse {
        var label: String? = null
        var url: String? = null
        val desc = this.descriptor
        var seen = 0
        val beginStructure: CompositeDecoder = decoder.beginStructure(desc)
        var hasMore = true
        while (hasMore) {
            // -1 means the structure is done. A repeated key is decoded again, and the later value
            // overwrites the earlier one.
            val decodeElementIndex = beginStructure.decodeElementIndex(desc)
            if (decodeElementIndex == -1) {
                hasMore = false
            } else if (decodeElementIndex == 0) {
                label = beginStructure.decodeNullableSerializableElement(desc, 0, String.serializer(), label)
                seen = seen or 1
            } else if (decodeElementIndex == 1) {
                url = beginStructure.decodeNullableSerializableElement(desc, 1, String.serializer(), url)
                seen = seen or 2
            } else {
                // Any index other than -1, 0 or 1 stops decoding with an exception instead of
                // being skipped.
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(desc)
        return BaseErrorActionResponse(seen, label, url)
    }

    override fun serialize(encoder: Encoder, value: BaseErrorActionResponse) {
        val desc = this.descriptor
        val beginStructure = encoder.beginStructure(desc)
        // With Json and encodeDefaults off, shouldEncodeElementDefault returns false, so a null
        // field is left out: label "Retry" with url null writes only the label.
        if (beginStructure.shouldEncodeElementDefault(desc, 0) || value.label != null) {
            beginStructure.encodeNullableSerializableElement(desc, 0, String.serializer(), value.label)
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 1) || value.url != null) {
            beginStructure.encodeNullableSerializableElement(desc, 1, String.serializer(), value.url)
        }
        beginStructure.endStructure(desc)
    }
}
