/*
 * Reads and writes ServerTargetAccount as an eight-element structure of nullable strings, all of
 * them optional. serialize emits each element only when it is non-null or when the format asks for
 * defaults. deserialize collects elements in any order into locals plus a presence mask, and the
 * account's mask-taking constructor uses that mask to null out absent fields. Unlike the
 * source-account serializer, no element is required, so an empty structure decodes to an account
 * with every field null.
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
object ServerTargetAccountSerializer: GeneratedSerializer<ServerTargetAccount> {

    /**
     * All eight elements are flagged optional. The addElement order fixes the indices 0 to 7 that
     * the methods below hard-code, and cardHolderName and bankName take indices 4 and 5.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.ServerTargetAccount", this, 8).apply {
        addElement("productId", true)
        addElement("type", true)
        addElement("currency", true)
        addElement("cardNumber", true)
        addElement("cardHolderName", true)
        addElement("bankName", true)
        addElement("scannedExpDate", true)
        addElement("scannedEmbossedName", true)
    }

    /**
     * Every element is guarded the same way. With a format that skips defaults, an account holding
     * only cardNumber and bankName is written as just those two keys.
     */
    override fun serialize(encoder: Encoder, value: ServerTargetAccount) {
        val serialDesc = descriptor
        encoder.beginStructure(serialDesc).let { composite ->
            if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.productId != null) composite.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, value.productId)
            if (composite.shouldEncodeElementDefault(serialDesc, 1) || value.type != null) composite.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.type)
            if (composite.shouldEncodeElementDefault(serialDesc, 2) || value.currency != null) composite.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.currency)
            if (composite.shouldEncodeElementDefault(serialDesc, 3) || value.cardNumber != null) composite.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, value.cardNumber)
            if (composite.shouldEncodeElementDefault(serialDesc, 4) || value.cardHolderName != null) composite.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value.cardHolderName)
            if (composite.shouldEncodeElementDefault(serialDesc, 5) || value.bankName != null) composite.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, value.bankName)
            if (composite.shouldEncodeElementDefault(serialDesc, 6) || value.scannedExpDate != null) composite.encodeNullableSerializableElement(serialDesc, 6, StringSerializer, value.scannedExpDate)
            if (composite.shouldEncodeElementDefault(serialDesc, 7) || value.scannedEmbossedName != null) composite.encodeNullableSerializableElement(serialDesc, 7, StringSerializer, value.scannedEmbossedName)
            // endStructure closes the structure after the eighth element. Formats that write a
            // closing token do so here.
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
     * The order must match the descriptor indices, and every entry is nullable to mirror the
     * String? fields.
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
     * Loops on decodeElementIndex until -1, reassigning each local and setting bit 1 shl index, so
     * a repeated key keeps the later value. Input {"cardNumber":"x","bankName":null} gives seenVar
     * = 8 or 32 = 40. bankName still comes out null because the decoded value was null.
     */
    override fun deserialize(decoder: Decoder): ServerTargetAccount {
        val serialDesc = descriptor
        val composite = decoder.beginStructure(serialDesc)
        var productId: String? = null
        var type: String? = null
        var currency: String? = null
        var cardNumber: String? = null
        var cardHolderName: String? = null
        var bankName: String? = null
        var scannedExpDate: String? = null
        var scannedEmbossedName: String? = null
        // Bit mask of the elements that were present in the input
        var seenVar = 0
        var continueDecode = true

        while (continueDecode) {
            // Any index other than -1 and 0 to 7 is rejected with UnknownFieldException.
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
                    currency = composite.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, currency)
                    seenVar = seenVar or 4
                }
                3 -> {
                    cardNumber = composite.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, cardNumber)
                    seenVar = seenVar or 8
                }
                4 -> {
                    cardHolderName = composite.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, cardHolderName)
                    seenVar = seenVar or 16
                }
                5 -> {
                    bankName = composite.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, bankName)
                    seenVar = seenVar or 32
                }
                6 -> {
                    scannedExpDate = composite.decodeNullableSerializableElement(serialDesc, 6, StringSerializer, scannedExpDate)
                    seenVar = seenVar or 64
                }
                7 -> {
                    scannedEmbossedName = composite.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, scannedEmbossedName)
                    // An input with all eight elements sets every bit, giving seenVar = 255.
                    seenVar = seenVar or 128
                }
                else -> throw UnknownFieldException(currentElementIndex)
            }
        }
        composite.endStructure(serialDesc)
        // No field is required, so the mask-taking constructor only nulls out fields whose bits
        // are clear. Arguments follow descriptor order.
        return ServerTargetAccount(
            seenVar,
            productId,
            type,
            currency,
            cardNumber,
            cardHolderName,
            bankName,
            scannedExpDate,
            scannedEmbossedName
        )
    }
}
