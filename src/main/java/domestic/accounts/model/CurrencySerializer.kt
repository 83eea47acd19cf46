/*
 * Serializer for Currency with two optional string elements, symbol and code. serialize writes
 * each one only when it is non-null or the format asks for defaults. deserialize loops over
 * element indices until the decoder reports the end, records the fields it sees in a bitmask and
 * passes that mask with the values to Currency's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package domestic.accounts.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object CurrencySerializer : GeneratedSerializer<Currency> {

    /**
     * Both elements are marked optional, so input may omit either one; the element count of 2 must
     * match the addElement calls.
     */
    override val descriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.currency.Currency",this,2).apply {
                addElement("symbol",true)
                addElement("code",true)
            }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Array positions match element indices 0 and 1, and both are nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer.nullable, stringSerializer.nullable)
    }

    override fun serialize(encoder:Encoder, value:Currency) {
        val descriptor = descriptor

        encoder.beginStructure(descriptor).run {

            // A null symbol is left out unless the format forces defaults to be encoded; code
            // follows the same rule.
            if (shouldEncodeElementDefault(descriptor, 0) || value.symbol != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.symbol)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.code != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.code)
            }
            endStructure(descriptor)
        }
    }

    override fun deserialize(decoder:Decoder): Currency {
        val descriptor = descriptor

        var symbol: String?
        var code: String?
        // Bit 0 marks a decoded symbol, bit 1 a decoded code.
        var seenFields: Int

        decoder.beginStructure(descriptor).run {

            symbol = null
            code = null
            seenFields = 0

            var endOfLoop = true

            while (endOfLoop) {
                // -1 is the decoder's end marker and stops the loop; any index other than 0 or 1
                // throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> endOfLoop = false
                    0 -> {
                        // The current value is passed as the previous one, which decoders may use
                        // when a key repeats.
                        symbol = decodeNullableSerializableElement(descriptor, 0, String.serializer(), symbol)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        code = decodeNullableSerializableElement(descriptor, 1, String.serializer(), code)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            endStructure(descriptor)
        }
        // Input holding only a code gives seenFields = 2 and a null symbol.
        return Currency(seenFields, symbol, code)
    }
}
