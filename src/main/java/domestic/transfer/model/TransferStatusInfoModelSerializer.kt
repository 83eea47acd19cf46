/*
 * Maps TransferStatusInfoModel to a structure named "transferStatus" with one element, "ext",
 * whose contents go through TransferStatusInfoExtDataSerializer. Serialization writes that element
 * on every call. Deserialization loops over element indices until the decoder reports the end,
 * tracks in a bit mask whether "ext" was seen, and passes the mask to the model's constructor,
 * which rejects input that lacks it.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.transfer.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TransferStatusInfoModelSerializer : GeneratedSerializer<Any> {
    /**
     * Index 0 here is bit 1 of the mask built in deserialize and checked by the model's
     * constructor.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("transferStatus", this, 1).apply { addElement("ext", false) }

    override fun serialize(encoder: Encoder, value: Any) {
        value as TransferStatusInfoModel
        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // There is no default check, so the element is written on every call and data must be
        // non-null here.
        compositeEncoder.encodeSerializableElement(
            pluginGeneratedSerialDescriptor,
            0,
            TransferStatusInfoExtDataSerializer,
            value.data!!,
        )
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(TransferStatusInfoExtDataSerializer)

    override fun deserialize(decoder: Decoder): Any {
        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)

        var bitMask0 = 0
        var local0: TransferStatusInfoExtData? = null
        var decodingFinished = true

        // The loop ends only when decodeElementIndex returns -1, and any index other than 0 throws
        // UnknownFieldException.
        while (decodingFinished) {
            when (val index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> decodingFinished = false
                0 -> {
                    // When "ext" appears twice, the earlier value is handed to the element
                    // serializer as the previous value and the mask bit is set again.
                    local0 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, TransferStatusInfoExtDataSerializer, local0) as TransferStatusInfoExtData?
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)

        return TransferStatusInfoModel(
            bitMask0,
            local0,
        )
    }
}
