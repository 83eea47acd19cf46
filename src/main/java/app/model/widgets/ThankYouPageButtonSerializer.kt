/*
 * Maps an object with optional, nullable "label" and "url" strings onto TitledWidgetData, storing
 * label as title and url as subtitle. deserialize collects whichever elements arrive and marks
 * them in a two-bit mask: 1 for label, 2 for url. It then hands the mask and both values to
 * TitledWidgetData(flags, title, subtitle). serialize writes each element only when it is non-null
 * or the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model.widgets

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ThankYouPageButtonSerializer : GeneratedSerializer<TitledWidgetData> {

    /**
     * The element names are the wire keys, so renaming "label" or "url" changes which input keys
     * are matched; both elements are flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.process.ThankYouPageButtonModelData", this, 2).apply {
        addElement("label", true)
        addElement("url", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
    /**
     * Order must match the descriptor indexes, 0 for label and 1 for url, and both are nullable
     * Strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): TitledWidgetData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var flags: Int = 0
        var title: String? = null
        var subtitle: String? = null
        var loop: Boolean = true

        while (loop) {
            val index: Int = input.decodeElementIndex(serialDesc)

            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // The current value is passed as the previous value, which matters only if the
                    // key repeats. An explicit JSON null still sets the bit, so flags separate a
                    // key that is present but null from one that is absent.
                    title = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, title)
                    flags = flags or 1
                }
                1 -> {
                    // Example: {"url":null} leaves both values null with flags 2, while {} gives
                    // flags 0.
                    subtitle = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, subtitle)
                    flags = flags or 2
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(serialDesc)
        return TitledWidgetData(flags, title, subtitle)
    }

    override fun serialize(encoder: Encoder, value: TitledWidgetData) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // A null title is left out unless defaults are encoded, so decoding that output again
        // yields flags without bit 0.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.title != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, value.title)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.subtitle != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.subtitle)
        }
        output.endStructure(serialDesc)
    }
}
