/*
 * Converts ThankYouPageButtonDataInternationalTransfers to and from a two-element structure of
 * nullable label and url strings, both optional. Encoding writes each field only when it is
 * non-null or the format asks for defaults, so a button with both fields null becomes an empty
 * structure. Decoding reads elements in input order, records seen indices in a bit mask and builds
 * the object through the mask constructor. Because neither element is required, any input without
 * unknown indices decodes, with absent fields left null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package international.transfers.dtos

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ThankYouPageButtonDataSerializer : GeneratedSerializer<ThankYouPageButtonDataInternationalTransfers> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.legacy_transfers.confirm.data.dtos.ThankYouPageButtonDataInternationalTransfers", this, 2).apply {
            // Both elements are marked optional, so no combination of missing fields raises a
            // missing-field error.
            addElement("label", true)
            addElement("url", true)
        }

    override fun serialize(encoder: Encoder, value: ThankYouPageButtonDataInternationalTransfers) {
        val compositeOutput = encoder.beginStructure(descriptor)
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.label != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.label)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.url != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.url)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ThankYouPageButtonDataInternationalTransfers {
        val compositeInput = decoder.beginStructure(descriptor)
        var inputContinue = true
        var inputIndex = 0
        var bitMask0 = 0
        var label: String? = null
        var url: String? = null
        while (inputContinue) {
            inputIndex = compositeInput.decodeElementIndex(descriptor)
            when (inputIndex) {
                CompositeDecoder.DECODE_DONE -> inputContinue = false
                0 -> {
                    // The current value is passed back as the previous value, so a repeated label
                    // key gives the decoder the earlier result.
                    label = compositeInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), label)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    url = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), url)
                    bitMask0 = bitMask0 or 0x00000002
                }
                else -> throw UnknownFieldException(inputIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        // For example, input with only url gives bitMask0 = 2, so label comes out null and url
        // keeps the decoded value.
        return ThankYouPageButtonDataInternationalTransfers(bitMask0, label, url)
    }

    /**
     * Indices match the addElement order above.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable
        )
    }
}
