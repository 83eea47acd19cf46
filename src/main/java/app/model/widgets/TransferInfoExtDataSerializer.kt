/*
 * Encodes TransferInfoExtData as an object with one required "description" string. deserialize
 * reads elements until DECODE_DONE and marks bit 0 when description appears, leaving the required
 * check to the data class's mask constructor. serialize writes the field every time.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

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

object TransferInfoExtDataSerializer : GeneratedSerializer<TransferInfoExtData> {

    /**
     * addElement false makes description required, and the missing-field error is reported against
     * this descriptor.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.process.TransferInfoExtData", this, 1).apply {
        addElement("description", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): TransferInfoExtData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        // Example: {} leaves flags 0 and description null, so the constructor throws;
        // {"description":"x"} gives flags 1.
        var flags: Int = 0
        var description: String? = null
        var loop: Boolean = true

        while (loop) {
            val index: Int = input.decodeElementIndex(serialDesc)

            // Only index 0 is known, and any other index returned by the decoder ends decoding
            // with UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    description = input.decodeStringElement(serialDesc, 0)
                    flags = flags or 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before construction, so a missing field is reported after the
        // whole object has been read.
        input.endStructure(serialDesc)
        return TransferInfoExtData(flags, description)
    }

    override fun serialize(encoder: Encoder, value: TransferInfoExtData) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // There is no default check here because a required field is always written.
        output.encodeStringElement(serialDesc, 0, value.description)
        output.endStructure(serialDesc)
    }
}
