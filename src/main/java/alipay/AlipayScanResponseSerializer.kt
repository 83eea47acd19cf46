/*
 * Converts AlipayScanResponse, a pair of optional data and error objects, to and from a
 * two-element structure, delegating each element to AlipayScanDataSerializer or
 * BaseErrorSerializer. A null element is left out on write unless the format asks for defaults. On
 * read, a seen bitmask (1 for data, 2 for error) tells the response's bitmask constructor which
 * fields were present.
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

object AlipayScanResponseSerializer : GeneratedSerializer<AlipayScanResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.AlipayScanResponse", this, 2).apply {
            // Both elements are optional (true), matching the null defaults of the response
            // properties.
            addElement("data", true)
            addElement("error", true)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            AlipayScanDataSerializer.nullable,
            BaseErrorSerializer.nullable,
        )

    override fun serialize(encoder: Encoder,
        value: AlipayScanResponse,
    ) {
        val output = encoder.beginStructure(descriptor)
        // Null equals the default, so a null data is written only if shouldEncodeElementDefault
        // says the format wants defaults, while any non-null value is always written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.data != null) {
            output.encodeNullableSerializableElement(descriptor, 0, AlipayScanDataSerializer, value.data)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.error != null) {
            output.encodeNullableSerializableElement(descriptor, 1, BaseErrorSerializer, value.error)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): AlipayScanResponse {
        var seen = 0
        var data: AlipayScanData? = null
        var error: BaseError? = null
        val input = decoder.beginStructure(descriptor)
        label@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    break@label
                }
                0 -> {
                    // The previous value is passed in, so a repeated data key reaches the
                    // serializer together with what was read before; the bit is set even when the
                    // decoded value is null.
                    data = input.decodeNullableSerializableElement(descriptor, 0, AlipayScanDataSerializer, data)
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
        return AlipayScanResponse(seen, data, error)
    }
}
