@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dto

import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import app.internal.dispatch.DualArraySource
import app.internal.dispatch.PluginGeneratedSerialDescriptor
import app.internal.dispatch.StringSerializer
import app.serial.KSerializer
import app.serial.builtins.BuiltinSerializers
import kotlinx.serialization.encoding.Encoder as StructureEncoder
import kotlinx.serialization.encoding.ValueDecoderBase
import app.serial.kind.SerialDescriptor
import kotlinx.serialization.UnknownFieldException

public object CurrencySerializer : DualArraySource {
    /**
     * Both elements are optional, so either may be absent in input.
     */
    override public final val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.obnolio.data.dtos.history.Currency", this, 2).apply {
        addElement("symbol", true)
        addElement("code", true)
    }

    override public fun serialize(encoder: StructureEncoder, value: Any?) {
        val obj = value as Currency
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // A null field is skipped unless the format asks to encode defaults.
        if (output.shouldEncodeElementDefault(desc) || obj.symbol != null) {
            output.encodeNullableSerializableElement(desc, 0, StringSerializer, obj.symbol)
        }
        if (output.shouldEncodeElementDefault(desc) || obj.code != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer, obj.code)
        }
        output.endStructure(desc)
    }

    override fun primaryArrays(): Array<KSerializer<*>> {
        // No type parameters, so the first array is empty.
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun secondaryArrays(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        // One nullable string serializer per element, in descriptor order.
        return arrayOf(BuiltinSerializers.nullable(stringSerializer), BuiltinSerializers.nullable(stringSerializer))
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
            // An index of -1 means the input has no more elements.
            if (index == -1) {
                decoding = false
            } else if (index == 0) {
                symbol = input.decodeElement(desc, 0, StringSerializer, symbol) as String?
                seen = seen or 1
            } else {
                if (index != 1) {
                    // Any index past the two known elements is rejected.
                    throw UnknownFieldException(index)
                }
                code = input.decodeElement(desc, 1, StringSerializer, code) as String?
                seen = seen or 2
            }
        }
        input.endStructure(desc)
        // Passing seen lets the constructor apply defaults for fields that never appeared.
        return Currency(seen, symbol, code)
    }
}
