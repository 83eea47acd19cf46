/*
 * Serializes the button widget as a structure with one element, "ext", that holds its
 * TransferButtonExtData. deserialize reads elements until DECODE_DONE and sets bit 0 when "ext"
 * appears. It then hands the mask to TransferWidgetButtonData's decoding constructor, which throws
 * a missing-field error when the bit is unset. serialize always writes the element.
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

/**
 * Serializer for the "button" widget; its single required element "ext" holds the
 * [TransferButtonExtData], as [TransferInfoSerializer] does for "transferInfo".
 */
object TransferWidgetButtonDataSerializer : GeneratedSerializer<TransferWidgetButtonData> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("button", this, 1).apply {
        // The element is not optional, so a decoder that checks required fields expects "ext" in
        // every button widget.
        addElement("ext", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * The child serializer exposes the element's type to the format. The class has no type
     * parameters, so typeParametersSerializers is empty.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(TransferButtonExtDataSerializer)

    override fun deserialize(decoder: Decoder): TransferWidgetButtonData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var flags = 0
        var data: TransferButtonExtData? = null
        var loop = true
        while (loop) {
            when (val index = input.decodeElementIndex(serialDesc)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    data = input.decodeSerializableElement(serialDesc, 0, TransferButtonExtDataSerializer, data)
                    flags = flags or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        // There is no missing-field check here. An absent "ext" leaves flags at 0 and data null,
        // and the constructor reports it.
        return TransferWidgetButtonData(flags, data)
    }

    override fun serialize(encoder: Encoder, value: TransferWidgetButtonData) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, TransferButtonExtDataSerializer, value.data)
        output.endStructure(descriptor)
    }
}
