/*
 * Maps an object with one optional "data" string onto TextWidgetData, storing it as text.
 * deserialize loops over decodeElementIndex, records in a bit mask whether "data" arrived, and
 * passes the mask and the value to TextWidgetData(flags, text). serialize leaves the field out
 * when it equals the empty string and the format does not ask for defaults.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PcmSerializer : GeneratedSerializer<TextWidgetData> {

    /**
     * The true flag marks "data" as optional in the descriptor; the element name is the wire key.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("pcm", this, 1).apply {
        addElement("data", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
    /**
     * The descriptor takes its element descriptors from this list, so position 0 must stay the
     * non-null String serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): TextWidgetData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        // Bit 0 is set only when "data" is read, so input without that key gives flags 0 and text
        // null.
        var flags: Int = 0
        var text: String? = null
        var loop: Boolean = true

        while (loop) {
            val index: Int = input.decodeElementIndex(serialDesc)

            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    text = input.decodeStringElement(serialDesc, 0)
                    flags = flags or 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed after the loop sees DECODE_DONE and before the result is built.
        input.endStructure(serialDesc)
        return TextWidgetData(flags, text)
    }

    override fun serialize(encoder: Encoder, value: TextWidgetData) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // The text is written when the format encodes defaults or when it is not empty. For
        // example, text "" with defaults off produces an object with no "data" key.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.text != "") {
            output.encodeStringElement(serialDesc, 0, value.text)
        }
        output.endStructure(serialDesc)
    }
}
