/*
 * Reads and writes AlipayGetPaymentDataRequest as a structure with one required string element,
 * codeValue, at index 0. Encoding always writes that element between beginStructure and
 * endStructure. Decoding loops over element indices until the decoder reports it is done, then
 * builds the request, throwing when codeValue never arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object AlipayGetPaymentDataRequestSerializer : GeneratedSerializer<AlipayGetPaymentDataRequest> {

    /**
     * The one element is marked non-optional, so deserialize treats its absence as an error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayGetPaymentDataRequest", this, 1)
        .apply {
            addElement("codeValue", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: AlipayGetPaymentDataRequest) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.codeValue)
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): AlipayGetPaymentDataRequest {
        val descriptor = descriptor
        val compositeInput = decoder.beginStructure(descriptor)
        // -2 is only a start value that differs from -1, the value of DECODE_DONE, so the loop
        // runs until the decoder reports the end.
        var loopIndex = -2
        var codeValue: String? = null
        while (loopIndex != -1) {
            when (val index = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loopIndex = -1
                0 -> codeValue = compositeInput.decodeStringElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        compositeInput.endStructure(descriptor)
        // For example, input {} leaves codeValue null and throws MissingFieldException naming
        // codeValue and the descriptor's serial name.
        return AlipayGetPaymentDataRequest(codeValue = codeValue ?: throw MissingFieldException("codeValue", descriptor.serialName))
    }
}
