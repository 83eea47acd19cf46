/*
 * Maps TransferWidgetButtonModel to a structure named "button" and back. Encoding opens the
 * structure, writes data at index 0 and closes it. Decoding walks the indices the decoder reports,
 * keeps the last value read for index 0 along with a mask bit for it, and leaves the
 * missing-element check to the model's constructor. It has the same shape as the status and
 * subscription wrappers in this package and differs only in serial name and nested serializer.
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

/**
 * One required "ext" element, handled by TransferButtonExtData.serializer().
 */
object TransferWidgetButtonModelSerializer : GeneratedSerializer<Any> {
    /**
     * Index 0 matches bit 1, the only bit that TransferWidgetButtonModel's constructor checks.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("button", this, 1).apply { this.addElement("ext", false) }

    override fun serialize(encoder: Encoder, value: Any) {
        value as TransferWidgetButtonModel

        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor)
        // The element is written on every call with no default check, which requires data to be
        // non-null.
        compositeEncoder.encodeSerializableElement(
            pluginGeneratedSerialDescriptor,
            0,
            TransferButtonExtData.serializer(),
            value.data!!,
        )
        compositeEncoder.endStructure(pluginGeneratedSerialDescriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        super.typeParametersSerializers()

    /**
     * The nested serializer is reported as non-nullable, matching the non-nullable encode and
     * decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(TransferButtonExtData.serializer())

    override fun deserialize(decoder: Decoder): Any {
        val pluginGeneratedSerialDescriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor)

        var bitMask0 = 0
        var local0: TransferButtonExtData? = null

        var decodingFinished = true

        while (decodingFinished) {
            // A -1 ends the loop, and any index other than 0 throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
                -1 -> decodingFinished = false
                0 -> {
                    local0 = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, TransferButtonExtData.serializer(), local0) as TransferButtonExtData?
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor)

        // An empty structure returns a bitMask0 of 0 and a null local, which the constructor turns
        // into a missing-field error.
        return TransferWidgetButtonModel(
            bitMask0,
            local0,
        )
    }
}
