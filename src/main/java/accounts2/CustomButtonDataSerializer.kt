/*
 * Converts CustomButtonData to and from any kotlinx.serialization format as a ten-element
 * structure in which only label is marked required. The descriptor fixes each element's name and
 * index. serialize writes elements by those indices, and childSerializers supplies their
 * serializers in the same order. deserialize accepts elements in any order and records each one in
 * a bit mask. That mask, rather than whether a value is null, tells the constructor which elements
 * appeared, so an explicit null and a missing key stay distinguishable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package accounts2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object CustomButtonDataSerializer : GeneratedSerializer<CustomButtonData> {
    /**
     * The serial name is a fixed string that differs from the Kotlin class name, and 10 is the
     * element count. The order of the addElement calls below assigns indices 0 to 9, and
     * serialize, childSerializers and deserialize all hard-code those indices. The second argument
     * says whether an element may be absent, and only label passes false.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.CustomButtonData", this, 10).apply {
        addElement("label", false)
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

    /**
     * Writes label unconditionally. Each nullable element is written only when it is non-null or
     * when the format asks for default values. For example, if bgColor is "#fff" and every other
     * optional field is null, a format that skips defaults emits just label and bgColor.
     */
    override fun serialize(encoder: Encoder, value: CustomButtonData) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).let { composite ->
            composite.encodeStringElement(serialDesc, 0, value.label)
            // A null optional value counts as a default. Without the shouldEncodeElementDefault
            // check, null values would be left out even when the format wants defaults. Without
            // the null check, every field would be written as null.
            if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.url != null) composite.encodeNullableSerializableElement(
                serialDesc,
                1,
                StringSerializer,
                value.url,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.bgColor != null) composite.encodeNullableSerializableElement(
                serialDesc,
                2,
                StringSerializer,
                value.bgColor,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.borderWidth != null) composite.encodeNullableSerializableElement(
                serialDesc,
                3,
                IntSerializer,
                value.borderWidth,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.borderColor != null) composite.encodeNullableSerializableElement(
                serialDesc,
                4,
                StringSerializer,
                value.borderColor,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.textColor != null) composite.encodeNullableSerializableElement(
                serialDesc,
                5,
                StringSerializer,
                value.textColor,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.cornerRadius != null) composite.encodeNullableSerializableElement(
                serialDesc,
                6,
                IntSerializer,
                value.cornerRadius,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.marginTop != null) composite.encodeNullableSerializableElement(
                serialDesc,
                7,
                IntSerializer,
                value.marginTop,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 8) || value.marginBottom != null) composite.encodeNullableSerializableElement(
                serialDesc,
                8,
                IntSerializer,
                value.marginBottom,
            )
            if (composite.shouldEncodeElementDefault(serialDesc, 9) || value.marginHorizontal != null) composite.encodeNullableSerializableElement(
                serialDesc,
                9,
                IntSerializer,
                value.marginHorizontal,
            )
            // endStructure must come after the last element so the encoder can close the
            // structure. Elements are written in index order, but deserialize does not rely on
            // that order.
            composite.endStructure(serialDesc)
        }
    }

    /**
     * The class has no type parameters, so there are no argument serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * The descriptor reads these to describe each element, so positions must line up with its
     * indices. label is the only non-nullable entry, and borderWidth, cornerRadius and the three
     * margins are the Int entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable,
    )

    /**
     * Starts with every field null and the mask at zero, then loops on decodeElementIndex until it
     * returns -1. Each element is stored into its variable and bit 1 shl index is set. Input
     * {"label":"Pay","marginTop":8} yields seenVar = 1 or 128 = 129. Any index that is neither -1
     * nor 0 to 9 raises UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): CustomButtonData {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        var label: String? = null
        var url: String? = null
        var bgColor: String? = null
        var borderWidth: Int? = null
        var borderColor: String? = null
        var textColor: String? = null
        var cornerRadius: Int? = null
        var marginTop: Int? = null
        var marginBottom: Int? = null
        var marginHorizontal: Int? = null
        // Bit mask of the elements that were present in the input
        var seenVar = 0
        var continueDecode = true

        while (continueDecode) {
            val currentElementIndex = composite.decodeElementIndex(serialDesc)
            when (currentElementIndex) {
                -1 -> {
                    continueDecode = false
                }

                0 -> {
                    label = composite.decodeStringElement(serialDesc, 0)
                    seenVar = seenVar or 1
                }

                1 -> {
                    // The current value is passed back in and then reassigned, so a repeated key
                    // leaves the later value. The bit is set whether the decoded value is a string
                    // or an explicit null.
                    url = composite.decodeNullableSerializableElement(
                        serialDesc,
                        1,
                        StringSerializer,
                        url,
                    )
                    seenVar = seenVar or 2
                }

                2 -> {
                    bgColor = composite.decodeNullableSerializableElement(
                        serialDesc,
                        2,
                        StringSerializer,
                        bgColor,
                    )
                    seenVar = seenVar or 4
                }

                3 -> {
                    borderWidth = composite.decodeNullableSerializableElement(
                        serialDesc,
                        3,
                        IntSerializer,
                        borderWidth,
                    )
                    seenVar = seenVar or 8
                }

                4 -> {
                    borderColor = composite.decodeNullableSerializableElement(
                        serialDesc,
                        4,
                        StringSerializer,
                        borderColor,
                    )
                    seenVar = seenVar or 16
                }

                5 -> {
                    textColor = composite.decodeNullableSerializableElement(
                        serialDesc,
                        5,
                        StringSerializer,
                        textColor,
                    )
                    seenVar = seenVar or 32
                }

                6 -> {
                    cornerRadius = composite.decodeNullableSerializableElement(
                        serialDesc,
                        6,
                        IntSerializer,
                        cornerRadius,
                    )
                    seenVar = seenVar or 64
                }

                7 -> {
                    marginTop = composite.decodeNullableSerializableElement(
                        serialDesc,
                        7,
                        IntSerializer,
                        marginTop,
                    )
                    seenVar = seenVar or 128
                }

                8 -> {
                    marginBottom = composite.decodeNullableSerializableElement(
                        serialDesc,
                        8,
                        IntSerializer,
                        marginBottom,
                    )
                    seenVar = seenVar or 256
                }

                9 -> {
                    marginHorizontal = composite.decodeNullableSerializableElement(
                        serialDesc,
                        9,
                        IntSerializer,
                        marginHorizontal,
                    )
                    // 512 is the tenth and highest bit, so an input with all ten elements gives
                    // seenVar = 1023.
                    seenVar = seenVar or 512
                }

                else -> throw UnknownFieldException(currentElementIndex)
            }
        }
        composite.endStructure(serialDesc)
        // Arguments follow the constructor's parameter order, not the descriptor's: seenVar, then
        // the five Int fields, then label and the four other strings. label can still be null here
        // when the input lacked it, and seenVar lets the constructor see that.
        return CustomButtonData(
            seenVar,
            borderWidth,
            cornerRadius,
            marginTop,
            marginBottom,
            marginHorizontal,
            label,
            url,
            bgColor,
            borderColor,
            textColor,
        )
    }
}
