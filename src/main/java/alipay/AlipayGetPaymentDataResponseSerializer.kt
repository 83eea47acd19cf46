/*
 * Reads and writes the payment-data response as two optional, nullable elements: data, delegated
 * to AlipayGetPaymentDataSerializer, and error, delegated to BaseErrorSerializer. Both directions
 * open a structure on the descriptor, handle elements by index 0 and 1, and must finish with
 * endStructure. Deserialization never fails on absent elements, so a response with neither data
 * nor error decodes to both fields null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alipay

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AlipayGetPaymentDataResponseSerializer : GeneratedSerializer<AlipayGetPaymentDataResponse> {

    /**
     * Passing this lets the descriptor take element descriptors from childSerializers, so the
     * addElement order must match that array.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayGetPaymentDataResponse", this, 2)
        .apply {
            addElement("data", isOptional = true)
            addElement("error", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: AlipayGetPaymentDataResponse) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        // Each null field is left out unless the format asks for defaults. A response with data
        // set and error null writes only data.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.data != null) compositeOutput.encodeNullableSerializableElement(
            descriptor,
            0,
            AlipayGetPaymentDataSerializer,
            value.data
        )
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.error != null) compositeOutput.encodeNullableSerializableElement(
            descriptor,
            1,
            BaseErrorSerializer,
            value.error
        )
        compositeOutput.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * The nullable wrappers match the nullable element types, so an explicit null in the input is
     * read as null instead of failing.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AlipayGetPaymentDataSerializer.nullable,
        BaseErrorSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): AlipayGetPaymentDataResponse {
        val descriptor = descriptor
        var data: AlipayGetPaymentData? = null
        var error: BaseError? = null
        var input = decoder
        var messageWrapperDecoder = input.beginStructure(descriptor)
        var decodedItems = true
        while (decodedItems) {
            // The loop takes elements in any order. A later duplicate overwrites the local, and
            // any other index throws UnknownFieldException.
            when (val index = messageWrapperDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodedItems = false
                0 -> {
                    data = messageWrapperDecoder.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        AlipayGetPaymentDataSerializer,
                        data
                    )
                }
                1 -> {
                    error = messageWrapperDecoder.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        BaseErrorSerializer,
                        error
                    )
                }
                else -> throw UnknownFieldException(index)
            }
        }
        messageWrapperDecoder.endStructure(descriptor)
        // The response is built only after endStructure, so the whole structure has been consumed
        // before the response object exists.
        return AlipayGetPaymentDataResponse(data = data, error = error)
    }
}
