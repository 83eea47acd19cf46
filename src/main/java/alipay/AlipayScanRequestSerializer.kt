/*
 * Converts AlipayScanRequest to and from a structure with one required string element, codeValue.
 * serialize writes index 0 between beginStructure and endStructure. deserialize loops over
 * decodeElementIndex, records the indices it read in a seen bitmask and hands that mask to the
 * request's bitmask constructor, which rejects input without codeValue. The descriptor,
 * childSerializers and both methods must agree on element order and count.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.KSerializer

import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.UnknownFieldException

object AlipayScanRequestSerializer : GeneratedSerializer<AlipayScanRequest> {
    /**
     * There is one element, so the count passed is 1, and the false flag marks codeValue as
     * required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayScanRequest", this, 1).apply {
            addElement("codeValue", false)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            StringSerializer,
        )

    override fun serialize(encoder: Encoder,
        value: AlipayScanRequest,
    ) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.codeValue)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): AlipayScanRequest {
        var codeValue: String? = null
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        // The loop runs until the decoder reports -1 (no more elements), and any index other than
        // 0 is refused with UnknownFieldException.
        label@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    codeValue = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return AlipayScanRequest(seen, codeValue)
    }
}
