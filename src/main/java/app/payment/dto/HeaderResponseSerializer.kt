// Written like the plugin-generated serializer, so it uses the library's internal helpers.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.payment.dto

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Hand-written GeneratedSerializer for HeaderResponse that encodes and decodes its two nullable
 * strings by element index, with index 0 for logo and index 1 for text.
 */
object HeaderResponseSerializer : GeneratedSerializer<HeaderResponse> {
    /**
     * The element count of 2 must equal the number of addElement calls, and the order of those
     * calls fixes the indices that serialize, childSerializers and deserialize all rely on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.HeaderResponse",
        this,
        2,
    ).apply {
        // True marks the element optional, so input without this key still decodes and the
        // property stays null.
        addElement("logo", true)
        addElement("text", true)
    }

    override fun serialize(encoder: Encoder, value: HeaderResponse) {
        val output = encoder.beginStructure(descriptor)
        // A null property is skipped unless the format asks for defaults to be encoded; for
        // example, logo "a" and text null with defaults off write only element 0.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.logo != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.logo)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.text)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Returns the element serializers in index order, each made nullable to match the String?
     * properties; the descriptor builds its element descriptors from this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(stringSerializer.nullable, stringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): HeaderResponse {
        val input = decoder.beginStructure(descriptor)
        var continueDecoding = true
        var logo: String? = null
        var text: String? = null
        while (continueDecoding) {
            // decodeElementIndex returns -1 once no elements are left; any index other than 0 or 1
            // throws UnknownFieldException instead of being skipped.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> continueDecoding = false
                // The current value is passed back in, so a format can combine a repeated key with
                // what was already decoded.
                0 -> logo = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, logo)
                1 -> text = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, text)
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the format can close the object; keys that never
        // appeared leave their locals null, which equals the constructor defaults.
        input.endStructure(descriptor)
        return HeaderResponse(logo, text)
    }
}
