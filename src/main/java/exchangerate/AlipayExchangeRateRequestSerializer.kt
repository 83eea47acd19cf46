/*
 * Encodes and decodes AlipayExchangeRateRequest as a structure of two strings, currencyPair at
 * index 0 and quotePrice at index 1. Decoding reads elements in whatever order the format reports
 * them and sets one bit per element read. It hands that bitmask to the data class constructor,
 * which rejects input missing either field.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package exchangerate

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AlipayExchangeRateRequestSerializer : GeneratedSerializer<AlipayExchangeRateRequest> {

    /**
     * Writes both strings in descriptor order; neither is skipped, since neither has a default.
     */
    override fun serialize(encoder: Encoder, value: AlipayExchangeRateRequest) {

        val descriptor = descriptor

        val output = encoder.beginStructure(descriptor)

        output.encodeStringElement(descriptor, 0, value.currencyPair)

        output.encodeStringElement(descriptor, 1, value.quotePrice)

        output.endStructure(descriptor)
    }

    /**
     * The addElement order fixes indices 0 and 1, which serialize and deserialize both rely on;
     * false marks each element as required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.data.dtos.exchangeRate.AlipayExchangeRateRequest", this, 2).apply {
            addElement("currencyPair", false)
            addElement("quotePrice", false)
        }

    override fun deserialize(decoder: Decoder): AlipayExchangeRateRequest {

        var field_0: String? = null

        var field_1: String? = null

        var seenFlag: Int = 0

        val descriptor = descriptor

        val input = decoder.beginStructure(descriptor)

        var inputLoop = true

        while (inputLoop) {

            // Indices come from the format, so fields may arrive in any order, and a repeated
            // field overwrites the earlier value.
            when (val index = input.decodeElementIndex(descriptor)) {

                CompositeDecoder.DECODE_DONE -> {

                    inputLoop = false
                }

                0 -> {

                    field_0 = input.decodeStringElement(descriptor, 0)

                    seenFlag = seenFlag or 1
                }

                1 -> {

                    field_1 = input.decodeStringElement(descriptor, 1)

                    seenFlag = seenFlag or 2
                }

                else -> {

                    // An index outside the two declared elements stops decoding with
                    // UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)

        // A missing element leaves its bit clear; reading only quotePrice gives seenFlag 2, and
        // the constructor throws.
        return AlipayExchangeRateRequest(seenFlag, field_0, field_1)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer()
    )
}
