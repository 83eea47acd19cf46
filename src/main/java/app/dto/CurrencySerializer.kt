/*
 * Reads and writes Currency with kotlinx.serialization as a structure of two optional, nullable
 * string elements: symbol at index 0 and code at index 1. serialize leaves out a null element
 * unless the format asks to encode defaults. deserialize walks whatever element indices the
 * decoder reports, records each seen index as a bit, and hands that mask to the Currency
 * constructor along with the values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.dto

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.Decoder as ValueDecoderBase
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.UnknownFieldException

public object CurrencySerializer : GeneratedSerializer<Currency> {
    /**
     * Element order fixes the indices used by serialize, deserialize and childSerializers, so all
     * of them must change together.
     */
    override public final val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.history.Currency", this, 2).apply {
        addElement("symbol", true)
        addElement("code", true)
    }

    override public fun serialize(encoder: StructureEncoder, value: Currency) {
        val obj = value as Currency
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        if (output.shouldEncodeElementDefault(desc, 0) || obj.symbol != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer, obj.symbol)
        }
        if (output.shouldEncodeElementDefault(desc, 1) || obj.code != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer, obj.code)
        }
        output.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        // One nullable serializer per element, in descriptor order.
        return arrayOf(stringSerializer.nullable, stringSerializer.nullable)
    }

    override public fun deserialize(decoder: ValueDecoderBase): Currency {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var symbol: String? = null
        var decoding = true
        var seen = 0
        var code: String? = null
        while (decoding) {
            val index = input.decodeElementIndex(desc)
            // -1 is the decoder's end-of-structure marker.
            if (index == -1) {
                decoding = false
            } else if (index == 0) {
                // The current value is passed back in, so a repeated key simply replaces it. Bit 1
                // marks symbol and bit 2 marks code, so input holding only code yields mask 2.
                symbol = input.decodeNullableSerializableElement(desc, 0, StringSerializer, symbol) as String?
                seen = seen or 1
            } else {
                if (index != 1) {
                    // Any index other than 0 and 1 aborts decoding.
                    throw UnknownFieldException(index)
                }
                code = input.decodeNullableSerializableElement(desc, 1, StringSerializer, code) as String?
                seen = seen or 2
            }
        }
        input.endStructure(desc)
        return Currency(seen, symbol, code)
    }
}
