/*
 * Reads and writes AuthCodeData, the data element of the auth-code response, as a structure with
 * one required string, authCode, at index 0. Encoding writes that string between beginStructure
 * and endStructure. Decoding reads elements until the decoder signals done and then requires
 * authCode to have been seen.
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
object AuthCodeDataSerializer : GeneratedSerializer<AuthCodeData> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayGetAuthCodeResponse.AuthCodeData", this, 1)
        .apply {
            addElement("authCode", isOptional = false)
        }

    override fun serialize(encoder: Encoder, value: AuthCodeData) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.authCode)
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * A single entry for index 0, which the descriptor reads to get the element's descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): AuthCodeData {
        val descriptor = descriptor
        val compositeInput = decoder.beginStructure(descriptor)
        // The start value -2 just keeps the loop running; the loop stops when the index equals
        // DECODE_DONE, which is -1.
        var loopIndex = -2
        var authCode: String? = null
        while (loopIndex != -1) {
            when (val index = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loopIndex = -1
                // A repeated authCode key leaves the last value, and any other index throws
                // UnknownFieldException.
                0 -> authCode = compositeInput.decodeStringElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        compositeInput.endStructure(descriptor)
        // An object without authCode throws MissingFieldException naming the field and this
        // descriptor's serial name.
        return AuthCodeData(authCode = authCode ?: throw MissingFieldException("authCode", descriptor.serialName))
    }
}
