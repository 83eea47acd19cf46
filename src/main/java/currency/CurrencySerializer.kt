/*
 * Reads and writes Currency as a two-element structure: symbol at index 0 and code at index 1,
 * both optional nullable strings. serialize writes an element only when it is non-null or the
 * format asks for defaults. deserialize records in a bitmask which indexes actually arrived, then
 * hands that mask to Currency's three-argument constructor, so absent elements become null. The
 * descriptor, childSerializers and the index numbers in both methods must stay in the same order.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package currency

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

internal object CurrencySerializer : GeneratedSerializer<Currency> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.currency.CurrencyData", this, 2).apply {
        addElement("symbol", true)
        addElement("code", true)
    }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Returns one serializer per element, in descriptor index order; changing either list without
     * the other misaligns the elements.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun serialize(encoder: Encoder, value: Currency) {
        val interfaceInstance = encoder.beginStructure(descriptor)
        // A null symbol is left out rather than written as null, unless the format encodes
        // defaults.
        if (interfaceInstance.shouldEncodeElementDefault(descriptor, 0) || value.symbol != null) {
            interfaceInstance.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.symbol)
        }
        if (interfaceInstance.shouldEncodeElementDefault(descriptor, 1) || value.code != null) {
            interfaceInstance.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.code)
        }
        interfaceInstance.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Currency {
        var str: String? = null
        var str2: String? = null
        var bitMask = 0
        var ended = false
        val interfaceInstance = decoder.beginStructure(descriptor)
        while (!ended) {
            // The loop ends on -1, the decoder's signal that no elements remain; any index other
            // than 0 or 1 throws UnknownFieldException.
            val decoderElementCode = interfaceInstance.decodeElementIndex(descriptor)
            when (decoderElementCode) {
                -1 -> {
                    ended = true
                }
                0 -> {
                    str = interfaceInstance.decodeNullableSerializableElement(descriptor, 0, StringSerializer, str)
                    bitMask = bitMask or 1
                }
                1 -> {
                    str2 = interfaceInstance.decodeNullableSerializableElement(descriptor, 1, StringSerializer, str2)
                    bitMask = bitMask or 2
                }
                else -> throw UnknownFieldException(decoderElementCode)
            }
        }
        interfaceInstance.endStructure(descriptor)
        // For example, input holding only code gives bitMask 2, so the result has a null symbol
        // and the decoded code.
        return Currency(bitMask, str, str2)
    }
}
