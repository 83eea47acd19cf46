/*
 * Hand-written kotlinx serializer for PcmData under the serial name "pcm", with one optional
 * string element "data". Encoding writes the element only when the format asks for defaults or the
 * text is non-empty. Decoding reads it when present and otherwise falls back to an empty string.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object PcmSerializer : KSerializer<PcmData> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("pcm") {
            element("data", String.serializer().descriptor, isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: PcmData) {
        encoder.encodeStructure(descriptor) {
            // For example, an empty text under a format that drops defaults encodes as a structure
            // with no elements, and decoding that gives text "" again.
            if (shouldEncodeElementDefault(descriptor, 0) || value.text != "") {
                encodeStringElement(descriptor, 0, value.text)
            }
        }
    }

    override fun deserialize(decoder: Decoder): PcmData = decoder.decodeStructure(descriptor) {
        var data: String? = null
        while (true) {
            // Indices are read until DECODE_DONE; a repeated "data" keeps the last value, and any
            // index the descriptor does not define throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                0 -> data = decodeStringElement(descriptor, index)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw UnknownFieldException(index)
            }
        }
        // The first constructor argument is fixed at 1 whatever the input, so only the text comes
        // from the decoded data.
        PcmData(1, data ?: "")
    }
}
