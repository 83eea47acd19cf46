/*
 * Encodes and decodes SnackbarDataResponse as a three-element structure: text at index 0, caption
 * at 1 and hasIcon at 2. The descriptor, childSerializers and the index branches in serialize and
 * deserialize must all agree on that order, so adding or reordering a field means changing every
 * one of them together. Only text is required, and decoding fails if it never appears. caption and
 * hasIcon may be left out on the wire.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.dto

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
import kotlinx.serialization.internal.throwMissingFieldException

object SnackbarDataResponseSerializer : GeneratedSerializer<SnackbarDataResponse> {
    /**
     * The boolean on each addElement marks the element optional; false on text is what makes it
     * required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.opay.impl.data.dtos.paymentData.SnackbarDataResponse", this, 3).apply {
        addElement("text", false)
        addElement("caption", true)
        addElement("hasIcon", true)
    }

    override fun serialize(encoder: Encoder, value: SnackbarDataResponse) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.text)
        // A null caption is skipped unless the format asks for defaults, so with Json
        // encodeDefaults off, SnackbarDataResponse("Hi") encodes as {"text":"Hi"}.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.caption != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.caption)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.hasIcon != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.hasIcon)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, Boolean.serializer().nullable)

    override fun deserialize(decoder: Decoder): SnackbarDataResponse {
        val input = decoder.beginStructure(descriptor)
        // Bit 0x1 records text, 0x2 caption and 0x4 hasIcon; elements may arrive in any order, and
        // the loop runs until decodeElementIndex returns -1.
        var flags = 0
        var text: String? = null
        var caption: String? = null
        var hasIcon: Boolean? = null
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == -1) break
            when (index) {
                0 -> {
                    text = input.decodeStringElement(descriptor, 0)
                    flags = flags or 0x1
                }
                1 -> {
                    caption = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), caption)
                    flags = flags or 0x2
                }
                2 -> {
                    hasIcon = input.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), hasIcon)
                    flags = flags or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // For input {"caption":"c"}, flags ends at 0x2, so 0x2 and 0x1 is 0 and a missing-field
        // exception names text; this throw is why text!! below cannot fail.
        if ((flags and 0x1) != 0x1) throwMissingFieldException(flags, 0x1, descriptor)
        return SnackbarDataResponse(
            text!!,
            caption,
            hasIcon
        )
    }
}
