/*
 * Converts PaymentDataResponseWrapper to and from a structure with two optional elements: "data"
 * at index 0 and "error" at index 1. serialize writes each element only when it is non-null or the
 * format asks for defaults. deserialize reads element indices until DECODE_DONE and throws on any
 * other index, and an element that is missing stays null. The nested values go through
 * PaymentDataExtResponseSerializer and BaseErrorResponseSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payment.dto

import dtos.error.BaseErrorResponse
import dtos.error.BaseErrorResponseSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PaymentDataResponseWrapperSerializer : GeneratedSerializer<PaymentDataResponseWrapper> {
    /**
     * The serial name is this fixed string rather than the package of this class, and formats see
     * it as the type name.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.opay.impl.data.dtos.paymentData.PaymentDataResponseWrapper",
        this, 2
    ).apply {
        addElement("data", true)
        addElement("error", true)
    }

    override fun serialize(encoder: Encoder, value: PaymentDataResponseWrapper) {
        val s = encoder.beginStructure(descriptor)
        // For example, data set and error null, with defaults off, writes only "data".
        if (s.shouldEncodeElementDefault(descriptor, 0) || value.data != null) {
            s.encodeNullableSerializableElement(descriptor, 0, PaymentDataExtResponseSerializer, value.data)
        }
        // An error value set alongside data is written too; nothing here makes the two exclusive.
        if (s.shouldEncodeElementDefault(descriptor, 1) || value.error != null) {
            s.encodeNullableSerializableElement(descriptor, 1, BaseErrorResponseSerializer, value.error)
        }
        s.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PaymentDataResponseWrapper {
        val d = decoder.beginStructure(descriptor)
        var local0: PaymentDataExtResponse? = null
        var local1: BaseErrorResponse? = null
        var more = true
        // Elements that never appear keep their null defaults.
        while (more) {
            val field = d.decodeElementIndex(descriptor)
            when (field) {
                CompositeDecoder.DECODE_DONE -> more = false
                0 -> { local0 = d.decodeNullableSerializableElement(descriptor, 0, PaymentDataExtResponseSerializer, local0) }
                // The previous error value is passed back, as for data above.
                1 -> { local1 = d.decodeNullableSerializableElement(descriptor, 1, BaseErrorResponseSerializer, local1) }
                else -> throw UnknownFieldException(field)
            }
        }
        d.endStructure(descriptor)
        // The arguments follow the constructor order: data first, then error.
        return PaymentDataResponseWrapper(local0, local1)
    }

    /**
     * Index 0 is data and index 1 is error, matching the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        PaymentDataExtResponseSerializer.nullable,
        BaseErrorResponseSerializer.nullable
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
