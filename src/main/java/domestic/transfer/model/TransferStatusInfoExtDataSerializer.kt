/*
 * Converts TransferStatusInfoExtData to and from a structure of six optional nullable elements.
 * The first two are strings, and the transfer and foreign amounts and currencies go through
 * BigDecimalSerializer and CurrencySerializer. Element indexes 0 to 5 tie the descriptor,
 * childSerializers, serialize and deserialize together, so reordering one means reordering all
 * four. Reading collects each element into a local and builds the data class once the decoder
 * reports the end.
 */
package domestic.transfer.model

import domestic.accounts.model.BigDecimalSerializer
import domestic.accounts.model.Currency
import domestic.accounts.model.CurrencySerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import java.math.BigDecimal

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object TransferStatusInfoExtDataSerializer : GeneratedSerializer<TransferStatusInfoExtData> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "kz.garroro.domestic_transfers.data.dtos.process.TransferStatusInfoExtData"
    ) {
        element("message", String.serializer().nullable.descriptor, isOptional = true)
        element("description", String.serializer().nullable.descriptor, isOptional = true)
        element("transferAmount", BigDecimalSerializer.nullable.descriptor, isOptional = true)
        element("transferCurrency", CurrencySerializer.nullable.descriptor, isOptional = true)
        element("foreignAmount", BigDecimalSerializer.nullable.descriptor, isOptional = true)
        // The wire key here is foreignCurrency, while the class property is foreignAmountCurrency.
        // Deserialize bridges the two through the local foreignCurrency, so renaming either side
        // changes the wire format or breaks the mapping.
        element("foreignCurrency", CurrencySerializer.nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: TransferStatusInfoExtData) {
        val outputElem = encoder.beginStructure(descriptor)
        // Every field follows the same rule: it is written when it is non-null or when the format
        // encodes defaults, and omitted otherwise. With default Json settings, a value with only
        // transferAmount and transferCurrency set yields just those two keys.
        if (outputElem.shouldEncodeElementDefault(descriptor, 0) || value.message != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.message)
        }
        if (outputElem.shouldEncodeElementDefault(descriptor, 1) || value.description != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.description)
        }
        if (outputElem.shouldEncodeElementDefault(descriptor, 2) || value.transferAmount != null) {
            // Amounts pass through BigDecimalSerializer because kotlinx.serialization provides no
            // built-in serializer for BigDecimal.
            outputElem.encodeNullableSerializableElement(descriptor, 2, BigDecimalSerializer, value.transferAmount)
        }
        if (outputElem.shouldEncodeElementDefault(descriptor, 3) || value.transferCurrency != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 3, CurrencySerializer, value.transferCurrency)
        }
        if (outputElem.shouldEncodeElementDefault(descriptor, 4) || value.foreignAmount != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 4, BigDecimalSerializer, value.foreignAmount)
        }
        if (outputElem.shouldEncodeElementDefault(descriptor, 5) || value.foreignAmountCurrency != null) {
            outputElem.encodeNullableSerializableElement(descriptor, 5, CurrencySerializer, value.foreignAmountCurrency)
        }
        outputElem.endStructure(descriptor)
    }

    /**
     * This must list the same serializers as the descriptor, in index order, and all of them are
     * nullable to match the null defaults.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            BigDecimalSerializer.nullable,
            CurrencySerializer.nullable,
            BigDecimalSerializer.nullable,
            CurrencySerializer.nullable
        )
    }

    /**
     * Keys absent from the input leave their local at null. A repeated key is decoded again, with
     * the earlier value passed in as the previous value.
     */
    override fun deserialize(decoder: Decoder): TransferStatusInfoExtData {
        val inputElem = decoder.beginStructure(descriptor)
        var message: String? = null
        var description: String? = null
        var transferAmount: BigDecimal? = null
        var transferCurrency: Currency? = null
        var foreignAmount: BigDecimal? = null
        var foreignCurrency: Currency? = null

        var loop = true
        while (loop) {
            // Any index outside 0 to 5, other than the end marker -1, throws
            // SerializationException.
            when (val idx = inputElem.decodeElementIndex(descriptor)) {
                0 -> message = inputElem.decodeNullableSerializableElement(descriptor, 0, String.serializer(), message)
                1 -> description = inputElem.decodeNullableSerializableElement(descriptor, 1, String.serializer(), description)
                // For example, an input with only transferAmount and foreignAmount decodes to a
                // value whose strings and both currencies are null.
                2 -> transferAmount = inputElem.decodeNullableSerializableElement(descriptor, 2, BigDecimalSerializer, transferAmount)
                3 -> transferCurrency = inputElem.decodeNullableSerializableElement(descriptor, 3, CurrencySerializer, transferCurrency)
                4 -> foreignAmount = inputElem.decodeNullableSerializableElement(descriptor, 4, BigDecimalSerializer, foreignAmount)
                5 -> foreignCurrency = inputElem.decodeNullableSerializableElement(descriptor, 5, CurrencySerializer, foreignCurrency)
                -1 -> loop = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        inputElem.endStructure(descriptor)
        return TransferStatusInfoExtData(
            message = message,
            description = description,
            transferAmount = transferAmount,
            transferCurrency = transferCurrency,
            foreignAmount = foreignAmount,
            foreignAmountCurrency = foreignCurrency
        )
    }
}
