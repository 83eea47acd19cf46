/*
 * Reads and writes TransferButtonExtData as a ten-element object keyed by property name, in which
 * label is required and every other element is optional and nullable. deserialize keeps one local
 * per element plus an Int mask, where element i sets bit 1 shl i. It then passes the mask and the
 * locals to the data class's mask constructor, which rejects input without label. serialize always
 * writes label and writes each nullable element only when it is non-null or the format requests
 * defaults.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TransferButtonExtDataSerializer : GeneratedSerializer<TransferButtonExtData> {

    /**
     * These element indexes drive both loops below and the bit positions in the mask. addElement
     * false makes label required in the descriptor, and the other nine elements are optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.belvevo.data.dtos.process.TransferButtonExtData", this, 10).apply {
        addElement("label", false)
        addElement("url", true)
        addElement("iconUrl", true)
        addElement("bgColor", true)
        addElement("textColor", true)
        addElement("cornerRadius", true)
        addElement("borderWidth", true)
        addElement("marginTop", true)
        addElement("marginBottom", true)
        addElement("marginHorizontal", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
    /**
     * The descriptor takes its element descriptors from this list in index order: 0 is a non-null
     * String, 1 to 4 are nullable Strings and 5 to 9 are nullable Ints.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): TransferButtonExtData {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        // Example: {"label":"Pay","marginTop":8} sets bits 1 and 128, which gives flags 129
        // (0x81).
        var flags: Int = 0
        var label: String? = null
        var url: String? = null
        var iconUrl: String? = null
        var bgColor: String? = null
        var textColor: String? = null
        var cornerRadius: Int? = null
        var borderWidth: Int? = null
        var marginTop: Int? = null
        var marginBottom: Int? = null
        var marginHorizontal: Int? = null
        var loop: Boolean = true

        while (loop) {
            // The decoder returns the indexes in the order the keys appear, so fields can arrive
            // in any order; the loop ends at DECODE_DONE.
            val index: Int = input.decodeElementIndex(serialDesc)

            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // Element 0 uses the non-null string reader, unlike elements 1 to 9, which go
                    // through the nullable element path.
                    label = input.decodeStringElement(serialDesc, 0)
                    flags = flags or 1
                }
                1 -> {
                    // The current value is passed as the previous value for a repeated key. A JSON
                    // null yields null but still sets bit 2, so the field counts as present.
                    url = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, url)
                    flags = flags or 2
                }
                2 -> {
                    iconUrl = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, iconUrl)
                    flags = flags or 4
                }
                3 -> {
                    bgColor = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, bgColor)
                    flags = flags or 8
                }
                4 -> {
                    textColor = input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, textColor)
                    flags = flags or 16
                }
                5 -> {
                    cornerRadius = input.decodeNullableSerializableElement(serialDesc, 5, IntSerializer, cornerRadius)
                    // The bits keep doubling, so cornerRadius sets 32 (0x20), matching the 0x20
                    // check in the mask constructor.
                    flags = flags or 32
                }
                6 -> {
                    borderWidth = input.decodeNullableSerializableElement(serialDesc, 6, IntSerializer, borderWidth)
                    flags = flags or 64
                }
                7 -> {
                    marginTop = input.decodeNullableSerializableElement(serialDesc, 7, IntSerializer, marginTop)
                    flags = flags or 128
                }
                8 -> {
                    marginBottom = input.decodeNullableSerializableElement(serialDesc, 8, IntSerializer, marginBottom)
                    flags = flags or 256
                }
                9 -> {
                    marginHorizontal = input.decodeNullableSerializableElement(serialDesc, 9, IntSerializer, marginHorizontal)
                    // 512 (0x200) is the highest bit, so input with all ten keys gives flags 1023.
                    flags = flags or 512
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before construction, so a missing label is reported only after
        // the whole object has been consumed.
        input.endStructure(serialDesc)
        // The argument order follows the mask constructor: the Ints first, then label and the
        // strings. Swapping two arguments of the same type would still compile and move values
        // between fields.
        return TransferButtonExtData(flags, cornerRadius, borderWidth, marginTop, marginBottom, marginHorizontal, label, url, iconUrl, bgColor, textColor)
    }

    override fun serialize(encoder: Encoder, value: TransferButtonExtData) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // label is written every time because it has no default.
        output.encodeStringElement(serialDesc, 0, value.label)
        // The same rule holds for elements 1 to 9: a null is skipped unless
        // shouldEncodeElementDefault says the format encodes defaults. For example, url = null
        // with defaults off emits no "url" key.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.url != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.url)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.iconUrl != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.iconUrl)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.bgColor != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, value.bgColor)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.textColor != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value.textColor)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.cornerRadius != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, IntSerializer, value.cornerRadius)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.borderWidth != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, IntSerializer, value.borderWidth)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.marginTop != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, IntSerializer, value.marginTop)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || value.marginBottom != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, IntSerializer, value.marginBottom)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.marginHorizontal != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, IntSerializer, value.marginHorizontal)
        }
        output.endStructure(serialDesc)
    }
}
