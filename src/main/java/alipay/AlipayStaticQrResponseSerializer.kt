/*
 * Converts AlipayStaticQrResponse, an optional data object plus an optional error, to and from a
 * two-element structure. data goes through AlipayStaticQrDataSerializer, so a present data entry
 * still needs its own type element, and error goes through BaseErrorSerializer. On read, the seen
 * bitmask (1 for data, 2 for error) is passed to the response's bitmask constructor.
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.UnknownFieldException

object AlipayStaticQrResponseSerializer : GeneratedSerializer<AlipayStaticQrResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayStaticQrResponse", this, 2).apply {
            addElement("data", true)
            addElement("error", true)
        }

    /**
     * The nullable wrappers let either element be an explicit null in the input.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            AlipayStaticQrDataSerializer.nullable,
            BaseErrorSerializer.nullable,
        )

    override fun serialize(encoder: Encoder,
        value: AlipayStaticQrResponse,
    ) {
        val output = encoder.beginStructure(descriptor)
        // A response that carries only an error therefore writes no data element unless the format
        // asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.data != null) {
            output.encodeNullableSerializableElement(descriptor, 0, AlipayStaticQrDataSerializer, value.data)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.error != null) {
            output.encodeNullableSerializableElement(descriptor, 1, BaseErrorSerializer, value.error)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): AlipayStaticQrResponse {
        var seen = 0
        var data: AlipayStaticQrData? = null
        var error: BaseError? = null
        val input = decoder.beginStructure(descriptor)
        label@ while (true) {
            // Index -1 ends the loop, and indices above 1 throw UnknownFieldException, so the
            // descriptor's element count bounds what is accepted.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    data = input.decodeNullableSerializableElement(descriptor, 0, AlipayStaticQrDataSerializer, data)
                    seen = seen or 1
                }
                1 -> {
                    error = input.decodeNullableSerializableElement(descriptor, 1, BaseErrorSerializer, error)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Input with neither key yields seen = 0 and a response whose data and error are both
        // null.
        return AlipayStaticQrResponse(seen, data, error)
    }
}
