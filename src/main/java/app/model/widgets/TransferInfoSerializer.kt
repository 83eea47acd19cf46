/*
 * Encodes TransferInfoData as the "transferInfo" object, whose single required "ext" element is a
 * nested TransferInfoExtData handled by TransferInfoExtDataSerializer. On decoding, the outer loop
 * hands element 0 to that inner serializer, records bit 0, and passes the mask and value to
 * TransferInfoData's mask constructor. On encoding, the nested object is written every time.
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

object TransferInfoSerializer : GeneratedSerializer<TransferInfoData> {

    /**
     * The key is "ext" although the property is named data, so input must use "ext".
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("transferInfo", this, 1).apply {
        addElement("ext", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
    /**
     * The descriptor builds its element descriptor from this list, so index 0 must stay the nested
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            TransferInfoExtDataSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): TransferInfoData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var flags: Int = 0
        var data: TransferInfoExtData? = null
        var loop: Boolean = true

        while (loop) {
            val index: Int = input.decodeElementIndex(serialDesc)

            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // The nested object is decoded by TransferInfoExtDataSerializer, so a nested
                    // object without description fails there before this bit is set.
                    data = input.decodeSerializableElement(serialDesc, 0, TransferInfoExtDataSerializer, data)
                    flags = flags or 1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // Example: {"ext":{"description":"Sent"}} yields flags 1 and
        // TransferInfoData(TransferInfoExtData("Sent")), while {} throws a missing-field error for
        // ext.
        return TransferInfoData(flags, data)
    }

    override fun serialize(encoder: Encoder, value: TransferInfoData) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeSerializableElement(serialDesc, 0, TransferInfoExtDataSerializer, value.data)
        output.endStructure(serialDesc)
    }
}
