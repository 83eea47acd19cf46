/*
 * Converts DestinationData to and from kotlinx.serialization formats as a structure of three
 * nullable string elements at indices 0 to 2. Every element is always encoded, and a null value is
 * written as an explicit null, so output always holds all three keys. Decoding reads the elements
 * in any order and fails unless all three appear. A missing key is an error, not a null, even
 * though every value may be null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model9

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DestinationDataSerializer : GeneratedSerializer<DestinationData> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "kz.garroro.mobile.push_service.domain.models.DestinationData"
    ) {
        // Each element is nullable but not optional: being able to hold null does not make the key
        // omissible.
        element("destination", String.serializer().nullable.descriptor, isOptional = false)
        element("webUrl", String.serializer().nullable.descriptor, isOptional = false)
        element("objectId", String.serializer().nullable.descriptor, isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: DestinationData) {
        encoder.encodeStructure(descriptor) {
            // No shouldEncodeElementDefault check is used, since none of the properties has a
            // default value.
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.destination)
            encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.webUrl)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.objectId)
        }
    }

    override fun deserialize(decoder: Decoder): DestinationData {
        // Bits 1, 2 and 4 mark destination, webUrl and objectId as read; complete input gives 7.
        var mask = 0
        var destination: String? = null
        var webUrl: String? = null
        var objectId: String? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // The current value is passed as the previous value for formats that decode a
                    // repeated key against what was already read.
                    0 -> { destination = decodeNullableSerializableElement(descriptor, 0, String.serializer(), destination); mask = mask or 1 }
                    1 -> { webUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer(), webUrl); mask = mask or 2 }
                    2 -> { objectId = decodeNullableSerializableElement(descriptor, 2, String.serializer(), objectId); mask = mask or 4 }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // all three elements are required, even though they may be null
        if (7 != (mask and 7)) {
            // For example, input with only destination and webUrl gives mask 3; 3 and 7 is 3, not
            // 7, so objectId is reported missing.
            throwMissingFieldException(mask, 7, descriptor)
        }
        return DestinationData(destination, webUrl, objectId)
    }
}
