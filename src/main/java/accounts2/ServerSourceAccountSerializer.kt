/*
 * Reads and writes ServerSourceAccount as an eight-element structure of nullable strings in which
 * only currency is marked required. serialize emits elements by their descriptor indices.
 * deserialize collects elements in any order into local variables plus a presence mask. The
 * account's mask-taking constructor then turns that mask into nulls for absent fields, and throws
 * MissingFieldException when currency is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package accounts2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object ServerSourceAccountSerializer : GeneratedSerializer<ServerSourceAccount> {
    /**
     * Indices 0 to 7 follow the addElement order and are hard-coded in every method below.
     * currency, at index 2, is the one element flagged false, which matches the bit 4 that the
     * account constructor checks.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.ServerSourceAccount", this, 8).apply {
       addElement("productId", true)
       addElement("type", true)
       addElement("currency", false)
       addElement("cardNumber", true)
       addElement("cardExpireDate", true)
       addElement("cardCVV", true)
       addElement("scannedExpDate", true)
       addElement("scannedEmbossedName", true)
    }

    /**
     * Every element except currency is skipped when null, unless the format asks for defaults.
     */
    override fun serialize(encoder: Encoder, value: ServerSourceAccount) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).let { composite ->
            if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.productId != null) composite.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, value.productId)
            if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.type != null) composite.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.type)
            // currency is written unconditionally, so a null currency goes out as an explicit
            // null. deserialize reads that null back with its bit set, so it passes the required
            // check.
            composite.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.currency)
            if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.cardNumber != null) composite.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, value.cardNumber)
            if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.cardExpireDate != null) composite.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value.cardExpireDate)
            if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.cardCVV != null) composite.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, value.cardCVV)
            if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.scannedExpDate != null) composite.encodeNullableSerializableElement(serialDesc, 6, StringSerializer, value.scannedExpDate)
            if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.scannedEmbossedName != null) composite.encodeNullableSerializableElement(serialDesc, 7, StringSerializer, value.scannedEmbossedName)
            composite.endStructure(serialDesc)
        }
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * All eight entries are nullable, currency included, so currency's element descriptor is
     * nullable even though the element is required. The order must match the descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    /**
     * Loops until decodeElementIndex returns -1, assigning each element and setting bit 1 shl
     * index. For input holding only productId and type, seenVar = 1 or 2 = 3. Bit 4 is clear, so
     * the constructor throws MissingFieldException naming currency.
     */
    override fun deserialize(decoder: Decoder): ServerSourceAccount {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        var productId: String? = null
        var type: String? = null
        var currency: String? = null
        var cardNumber: String? = null
        var cardExpireDate: String? = null
        var cardCVV: String? = null
        var scannedExpDate: String? = null
        var scannedEmbossedName: String? = null
        // Bit mask of the elements that were present in the input
        var seenVar = 0
        var continueDecode = true

        while (continueDecode) {
            val currentElementIndex = composite.decodeElementIndex(serialDesc)
            when (currentElementIndex) {
                -1 -> {
                    continueDecode = false
                }
                0 -> {
                    productId = composite.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, productId)
                    seenVar = seenVar or 1
                }
                1 -> {
                    type = composite.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, type)
                    seenVar = seenVar or 2
                }
                2 -> {
                    // An explicit null here still sets bit 4. Only a missing currency key fails
                    // the required check, not a null value.
                    currency = composite.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, currency)
                    seenVar = seenVar or 4
                }
                3 -> {
                    cardNumber = composite.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, cardNumber)
                    seenVar = seenVar or 8
                }
                4 -> {
                    cardExpireDate = composite.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, cardExpireDate)
                    seenVar = seenVar or 16
                }
                5 -> {
                    cardCVV = composite.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, cardCVV)
                    seenVar = seenVar or 32
                }
                6 -> {
                    scannedExpDate = composite.decodeNullableSerializableElement(serialDesc, 6, StringSerializer, scannedExpDate)
                    seenVar = seenVar or 64
                }
                7 -> {
                    scannedEmbossedName = composite.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, scannedEmbossedName)
                    // 128 is the highest bit, so an input with all eight elements gives seenVar =
                    // 255.
                    seenVar = seenVar or 128
                }
                else -> throw UnknownFieldException(currentElementIndex)
            }
        }
        composite.endStructure(serialDesc)
        // Calls the mask-taking constructor, which drops values whose bits are unset and enforces
        // currency. Arguments here follow descriptor order.
        return ServerSourceAccount(
            seenVar,
            productId,
            type,
            currency,
            cardNumber,
            cardExpireDate,
            cardCVV,
            scannedExpDate,
            scannedEmbossedName
        )
    }
}
