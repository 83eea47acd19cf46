/*
 * Encodes and decodes AlipayExchangeRateResponse as a three-element structure. The two currency
 * objects go through AlipayCurrencyResponseSerializer, and the rate goes through
 * BigDecimalSerializer. Decoding collects elements in the order the format supplies them and sets
 * one bit per element. It then passes the bits to the data class constructor, which rejects the
 * result unless all three were present.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package exchangerate

import alipay.AlipayCurrencyResponse
import alipay.AlipayCurrencyResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import serialization.bigdecimal.BigDecimalSerializer
import java.math.BigDecimal

object AlipayExchangeRateResponseSerializer : GeneratedSerializer<AlipayExchangeRateResponse> {

    override fun serialize(encoder: Encoder, value: AlipayExchangeRateResponse) {

        val descriptor = descriptor

        val output = encoder.beginStructure(descriptor)

        output.encodeSerializableElement(descriptor, 0, AlipayCurrencyResponseSerializer, value.fromCurrency)

        output.encodeSerializableElement(descriptor, 1, AlipayCurrencyResponseSerializer, value.toCurrency)

        // The rate's wire form is whatever BigDecimalSerializer produces for it.
        output.encodeSerializableElement(descriptor, 2, BigDecimalSerializer, value.rate)

        output.endStructure(descriptor)
    }

    /**
     * Indices 0 to 2 follow this addElement order and must match those used in serialize,
     * deserialize and childSerializers; false marks each element as required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.exchangeRate.AlipayExchangeRateResponse", this, 3).apply {
            addElement("fromCurrency", false)
            addElement("toCurrency", false)
            addElement("rate", false)
        }

    override fun deserialize(decoder: Decoder): AlipayExchangeRateResponse {

        var field_0: AlipayCurrencyResponse? = null

        var field_1: AlipayCurrencyResponse? = null

        var field_2: BigDecimal? = null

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

                    // A repeated element is decoded again, and its result replaces the earlier
                    // value.
                    field_0 = input.decodeSerializableElement(descriptor, 0, AlipayCurrencyResponseSerializer, field_0)

                    seenFlag = seenFlag or 1
                }

                1 -> {

                    field_1 = input.decodeSerializableElement(descriptor, 1, AlipayCurrencyResponseSerializer, field_1)

                    seenFlag = seenFlag or 2
                }

                2 -> {

                    field_2 = input.decodeSerializableElement(descriptor, 2, BigDecimalSerializer, field_2)

                    // Bit 4 marks rate, completing mask 7 once all three elements are read.
                    seenFlag = seenFlag or 4
                }

                else -> {

                    // Indices outside 0 to 2 stop decoding with UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)

        // Bits of absent elements stay zero; reading only fromCurrency and toCurrency gives
        // seenFlag 3, which the constructor rejects.
        return AlipayExchangeRateResponse(seenFlag, field_0, field_1, field_2)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Same serializers in the same order as the descriptor elements, index for index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AlipayCurrencyResponseSerializer, AlipayCurrencyResponseSerializer, BigDecimalSerializer
    )
}
