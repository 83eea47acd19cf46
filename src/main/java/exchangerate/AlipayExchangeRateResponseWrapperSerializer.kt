/*
 * Encodes and decodes AlipayExchangeRateResponseWrapper, whose data and error elements are both
 * optional and nullable. Encoding writes an element only when it is non-null or when the format
 * asks for defaults to be encoded. Decoding records in a bitmask which elements appeared. The
 * wrapper's constructor keeps null for any element not seen, so an empty object yields both fields
 * null.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package exchangerate

import base.error.BaseError
import base.error.BaseErrorSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AlipayExchangeRateResponseWrapperSerializer : GeneratedSerializer<AlipayExchangeRateResponseWrapper> {

    override fun serialize(encoder: Encoder, value: AlipayExchangeRateResponseWrapper) {

        val descriptor = descriptor

        val output = encoder.beginStructure(descriptor)

        // When defaults are not requested, a null data is omitted entirely rather than written as
        // an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.data != null) {

            output.encodeNullableSerializableElement(descriptor, 0, AlipayExchangeRateResponseSerializer, value.data)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.error != null) {

            output.encodeNullableSerializableElement(descriptor, 1, BaseErrorSerializer, value.error)
        }

        output.endStructure(descriptor)
    }

    /**
     * true marks both elements optional, so input lacking either one decodes without error.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.exchangeRate.AlipayExchangeRateResponseWrapper", this, 2).apply {
            addElement("data", true)
            addElement("error", true)
        }

    override fun deserialize(decoder: Decoder): AlipayExchangeRateResponseWrapper {

        var field_0: AlipayExchangeRateResponse? = null

        var field_1: BaseError? = null

        var seenFlag: Int = 0

        val descriptor = descriptor

        val input = decoder.beginStructure(descriptor)

        var inputLoop = true

        while (inputLoop) {

            when (val index = input.decodeElementIndex(descriptor)) {

                CompositeDecoder.DECODE_DONE -> {

                    inputLoop = false
                }

                0 -> {

                    // An explicit null in the input is accepted and still sets the bit, giving the
                    // same null as an absent element.
                    field_0 = input.decodeNullableSerializableElement(descriptor, 0, AlipayExchangeRateResponseSerializer, field_0)

                    seenFlag = seenFlag or 1
                }

                1 -> {

                    field_1 = input.decodeNullableSerializableElement(descriptor, 1, BaseErrorSerializer, field_1)

                    seenFlag = seenFlag or 2
                }

                else -> {

                    // Indices outside 0 and 1 end decoding with UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)

        // No presence check happens here; seenFlag 0 from an empty structure yields a wrapper with
        // both fields null.
        return AlipayExchangeRateResponseWrapper(seenFlag, field_0, field_1)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Nullable serializers match the nullable element types, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AlipayExchangeRateResponseSerializer.nullable, BaseErrorSerializer.nullable
    )
}
