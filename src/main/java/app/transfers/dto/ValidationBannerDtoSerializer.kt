/*
 * Writes and reads ValidationBannerDto as a structure with a required string "title" and an
 * optional nullable string "style". Reading accepts the fields in any order until the decoder
 * reports the end, setting bit 1 of a mask for title and bit 2 for style. It passes the mask and
 * both values to the ValidationBannerDto constructor. For example, input with only a title gives
 * mask 1 and a null style; input with both gives mask 3.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.transfers.dto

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

@OptIn(InternalSerializationApi::class)
object ValidationBannerDtoSerializer : GeneratedSerializer<ValidationBannerDto> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.ValidationBannerDto", this, 2)
        serialDesc.addElement("title", false)
        // true makes "style" optional, so input without it still decodes.
        serialDesc.addElement("style", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // The order matches the element indices: 0 is title and 1 is style.
        return arrayOf<KSerializer<*>>(stringSerializer, stringSerializer.nullable)
    }

    override fun serialize(encoder: Encoder, value: ValidationBannerDto) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(desc, 0, value.title)
        val encodeDefault = output.shouldEncodeElementDefault(desc, 1)
        val style = value.style
        // "style" is optional: written only when defaults are encoded or it is set
        if (encodeDefault || style != null) {
            // A set style is written as a string, and a null one is written as null only when
            // defaults are encoded.
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), style)
        }
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): ValidationBannerDto {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var reading = true
        var index: Int
        var seen = 0
        var title: String? = null
        var style: String? = null
        while (reading) {
            index = input.decodeElementIndex(desc)
            when (index) {
                -1 -> reading = false
                0 -> {
                    title = input.decodeStringElement(desc, 0)
                    seen = seen or 1
                }
                1 -> {
                    style = input.decodeNullableSerializableElement(desc, 1, String.serializer(), style)
                    // Bit 2 is set even when style is read as an explicit null, so the mask can
                    // tell an absent key from a null one.
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        return ValidationBannerDto(seen, title, style)
    }
}
