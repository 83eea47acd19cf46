/*
 * Converts TransferReceiptExtData to and from a kotlinx.serialization structure of three optional
 * nullable strings. The descriptor fixes the element order as title, description, launchUrl.
 * Serialize, childSerializers and deserialize all address elements by those indexes 0 to 2, so the
 * four must change together. Each pass opens a structure, handles its elements, then closes it.
 */
package domestic.transfer.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object TransferReceiptExtDataSerializer : GeneratedSerializer<TransferReceiptExtData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "kz.garroro.domestic_transfers.data.dtos.process.TransferReceiptExtData"
    ) {
        element("title", String.serializer().nullable.descriptor, isOptional = true)
        element("description", String.serializer().nullable.descriptor, isOptional = true)
        element("launchUrl", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: TransferReceiptExtData) {
        val outputElem = encoder.beginStructure(descriptor)
        // A null field is skipped unless the format asks to encode defaults, and a non-null field
        // is always written. With default Json settings, a value with only title set writes just
        // the title key.
        if (outputElem.shouldEncodeElementDefault(descriptor, 0) || value.title != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.title)
        }
        if (outputElem.shouldEncodeElementDefault(descriptor, 1) || value.description != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.description)
        }
        if (outputElem.shouldEncodeElementDefault(descriptor, 2) || value.launchUrl != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.launchUrl)
        }
        outputElem.endStructure(descriptor)
    }

    /**
     * These are the element serializers in descriptor order, and each is nullable to match the
     * null defaults.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    }

    /**
     * Missing keys leave their local at null, so an empty object decodes to all three nulls. An
     * index outside 0 to 2, other than the end marker -1, throws SerializationException.
     */
    override fun deserialize(decoder: Decoder): TransferReceiptExtData {
        val inputElem = decoder.beginStructure(descriptor)
        var title: String? = null
        var description: String? = null
        var launchUrl: String? = null

        var loop = true
        while (loop) {
            when (val idx = inputElem.decodeElementIndex(descriptor)) {
                0 -> title = inputElem.decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
                1 -> description = inputElem.decodeNullableSerializableElement(descriptor, 1, String.serializer(), description)
                2 -> launchUrl = inputElem.decodeNullableSerializableElement(descriptor, 2, String.serializer(), launchUrl)
                -1 -> loop = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        // The structure is closed before the result is built, so the decoder finishes reading the
        // object first.
        inputElem.endStructure(descriptor)
        return TransferReceiptExtData(
            title = title,
            description = description,
            launchUrl = launchUrl
        )
    }
}
