/*
 * Reads and writes the auth-code response as a structure of two optional, nullable elements: data,
 * handled by AuthCodeDataSerializer, and error, handled by BaseErrorSerializer. serialize and
 * deserialize both open a structure on the descriptor, visit the elements by index 0 and 1, and
 * close it with endStructure. The indices in addElement, childSerializers and both when blocks
 * must therefore stay in step. A missing element leaves its value null rather than failing.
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
object AlipayGetAuthCodeResponseSerializer : GeneratedSerializer<AlipayGetAuthCodeResponse> {

    /**
     * The descriptor is given this object, so its element descriptors come from childSerializers.
     * Both elements are optional, so absent keys are allowed on input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayGetAuthCodeResponse", this, 2)
        .apply {
            addElement("data", isOptional = true)
            addElement("error", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: AlipayGetAuthCodeResponse) {
        val descriptor = descriptor
        val compositeOutput = encoder.beginStructure(descriptor)
        // A null element is skipped unless the format asks to encode defaults. For example, data =
        // null with error set writes only error.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.data != null) compositeOutput.encodeNullableSerializableElement(
            descriptor,
            0,
            AuthCodeDataSerializer,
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
     * Order must match the descriptor indices: slot 0 is data and slot 1 is error. Each is wrapped
     * as nullable, so an explicit null is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AuthCodeDataSerializer.nullable, BaseErrorSerializer.nullable)

    override fun deserialize(decoder: Decoder): AlipayGetAuthCodeResponse {
        val descriptor = descriptor
        var data: AuthCodeData? = null
        var error: BaseError? = null
        var input = decoder
        var messageWrapperDecoder = input.beginStructure(descriptor)
        var decodedItems = true
        while (decodedItems) {
            // Elements may come in any order. A repeated key replaces the earlier value, and an
            // index outside 0..1 raises UnknownFieldException.
            when (val index = messageWrapperDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodedItems = false
                0 -> {
                    data = messageWrapperDecoder.decodeNullableSerializableElement(
                        descriptor,
                        index,
                        AuthCodeDataSerializer,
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
        return AlipayGetAuthCodeResponse(data, error)
    }
}
