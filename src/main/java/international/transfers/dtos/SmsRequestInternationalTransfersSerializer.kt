/*
 * Converts SmsRequestInternationalTransfers to and from a structure with a required transferId
 * string at index 0 and an optional nullable retrieverId at index 1. Encoding leaves retrieverId
 * out when it is null unless the format asks for defaults. Decoding gathers elements in any order,
 * marks each seen index in a bit mask and passes the mask to the class's mask constructor, which
 * throws when transferId never arrived.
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

object SmsRequestInternationalTransfersSerializer : GeneratedSerializer<SmsRequestInternationalTransfers> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.legacy_transfers.confirm.data.dtos.SmsRequestInternationalTransfers", this, 2).apply {
            addElement("transferId", false)
            addElement("retrieverId", true)
        }

    override fun serialize(encoder: Encoder, value: SmsRequestInternationalTransfers) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.transferId)
        // Null is the default for retrieverId, so a null value is omitted; an explicit null in the
        // input still sets bit 1 and yields null.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.retrieverId != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.retrieverId)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SmsRequestInternationalTransfers {
        val compositeInput = decoder.beginStructure(descriptor)
        var inputContinue = true
        var inputIndex = 0
        var bitMask0 = 0
        var transferId: String? = null
        var retrieverId: String? = null
        while (inputContinue) {
            inputIndex = compositeInput.decodeElementIndex(descriptor)
            when (inputIndex) {
                CompositeDecoder.DECODE_DONE -> inputContinue = false
                0 -> {
                    // Setting bit 0 lets the mask constructor tell a missing transferId apart from
                    // one that was read.
                    bitMask0 = bitMask0 or 0x00000001
                    transferId = compositeInput.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    retrieverId = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), retrieverId)
                    bitMask0 = bitMask0 or 0x00000002
                }
                else -> throw UnknownFieldException(inputIndex)
            }
        }
        compositeInput.endStructure(descriptor)
        // For example, input with only retrieverId gives bitMask0 = 2, and the constructor throws
        // a missing-field error for transferId.
        return SmsRequestInternationalTransfers(bitMask0, transferId, retrieverId)
    }

    /**
     * Order must match the addElement calls, since the descriptor takes each element's serializer
     * from this array by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer().nullable
        )
    }
}
