/*
 * Reads and writes CustomButtonData as ten optional, nullable elements: label, url, colours, a
 * border width, a corner radius and three margins. deserialize fills locals as elements arrive in
 * any order and sets one bit per element index in seen. It then hands everything to
 * CustomButtonData's seen-constructor. serialize writes only non-null fields, unless the format
 * asks for defaults. The descriptor, childSerializers, the when branches and the serialize blocks
 * share one index per field, so a field added or moved must change in all four.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.facecheck.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CustomButtonDataSerializer : GeneratedSerializer<CustomButtonData> {
    /**
     * Every element is optional, so an empty object decodes without error; indices 0 to 9 follow
     * the addElement order.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.CustomButtonData", this, 10).apply {
            addElement("label", true)
            addElement("url", true)
            addElement("bgColor", true)
            addElement("borderWidth", true)
            addElement("borderColor", true)
            addElement("textColor", true)
            addElement("cornerRadius", true)
            addElement("marginTop", true)
            addElement("marginBottom", true)
            addElement("marginHorizontal", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One String serializer and one Int serializer are reused for all ten entries.
        val stringSerializer = String.serializer()
        val intSerializer = Int.serializer()
        // Position i must match element i: Strings at 0, 1, 2, 4 and 5, and Ints at 3 and 6 to 9.
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            intSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            intSerializer.nullable,
            intSerializer.nullable,
            intSerializer.nullable,
            intSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): CustomButtonData {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Every field starts null and stays null when its key is missing.
        var textColor: String? = null
        var borderWidth: Int? = null
        var cornerRadius: Int? = null
        var marginTop: Int? = null
        var marginBottom: Int? = null
        var marginHorizontal: Int? = null
        var label: String? = null
        var url: String? = null
        var bgColor: String? = null
        var borderColor: String? = null
        var reading = true
        // The bit for index i is 1 shl i, from 0x1 for label up to 0x200 for marginHorizontal.
        // Example: input with only label and marginTop gives seen 0x81.
        var seen = 0
        while (reading) {
            // -1 ends the loop, and any index above 9 throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    // Passing the earlier value lets a repeated key replace the one read before.
                    label = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), label)
                    seen = seen or 0x1
                }
                1 -> {
                    url = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), url)
                    seen = seen or 0x2
                }
                2 -> {
                    bgColor = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, String.serializer(), bgColor)
                    seen = seen or 0x4
                }
                3 -> {
                    // The nullable decode path keeps a null in the input as null instead of
                    // failing on the Int serializer.
                    borderWidth = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), borderWidth)
                    seen = seen or 0x8
                }
                4 -> {
                    borderColor = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, String.serializer(), borderColor)
                    seen = seen or 0x10
                }
                5 -> {
                    textColor = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), textColor)
                    seen = seen or 0x20
                }
                6 -> {
                    cornerRadius = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), cornerRadius)
                    seen = seen or 0x40
                }
                7 -> {
                    marginTop = compositeDecoder.decodeNullableSerializableElement(descriptor, 7, Int.serializer(), marginTop)
                    seen = seen or 0x80
                }
                8 -> {
                    marginBottom = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, Int.serializer(), marginBottom)
                    seen = seen or 0x100
                }
                9 -> {
                    marginHorizontal = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), marginHorizontal)
                    seen = seen or 0x200
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs after the loop, so the decoder finishes the object before the value is
        // built.
        compositeDecoder.endStructure(descriptor)
        // Arguments go Int fields first, then String fields, an order unlike the element indices;
        // it must stay in step with CustomButtonData's seen-constructor.
        return CustomButtonData(
            seen, borderWidth, cornerRadius, marginTop, marginBottom, marginHorizontal,
            label, url, bgColor, borderColor, textColor
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Example: a value with only bgColor and cornerRadius set writes just those two elements when
     * defaults are not encoded.
     */
    override fun serialize(encoder: Encoder, value: CustomButtonData) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // A null field is left out, and reading it back restores null because its seen bit stays
        // clear.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.label != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.label)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.url != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.url)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.bgColor != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.bgColor)
        }
        // Int fields follow the same rule, so 0 is still written because only null is skipped.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.borderWidth != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.borderWidth)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.borderColor != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.borderColor)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.textColor != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.textColor)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.cornerRadius != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.cornerRadius)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.marginTop != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, Int.serializer(), value.marginTop)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.marginBottom != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.marginBottom)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.marginHorizontal != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.marginHorizontal)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
