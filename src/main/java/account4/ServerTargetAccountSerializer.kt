/*
 * Maps ServerTargetAccount to and from nine nullable string elements for any kotlinx.serialization
 * format. The descriptor fixes each element's name and index, and serialize, childSerializers and
 * deserialize all address fields by those same indices, so reordering one place without the others
 * sends values to the wrong fields. serialize writes only non-null fields unless the encoder
 * requests defaults. deserialize accepts keys in any order until the decoder signals the end and
 * leaves absent fields null. The file-level suppressions let it use the library's internal
 * GeneratedSerializer and PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package account4

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ServerTargetAccountSerializer :
    GeneratedSerializer<ServerTargetAccount> {
    /**
     * The second addElement argument marks every element optional, so a decoder never reports any
     * of them as missing. The serial name is the given qualified string, not the Kotlin class's
     * own name.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.mobile.international_transfers.data.dtos.account.ServerTargetAccount", this, 9).apply {
            addElement("productId", true)
            addElement("type", true)
            addElement("currency", true)
            addElement("phoneNumber", true)
            addElement("cardNumber", true)
            addElement("cardHolderName", true)
            addElement("bankName", true)
            addElement("scannedExpDate", true)
            addElement("scannedEmbossedName", true)
        }

    /**
     * Every element write has to sit between beginStructure and endStructure, and fields go out in
     * descriptor index order.
     */
    override fun serialize(encoder: Encoder, value: ServerTargetAccount) {
        val output = encoder.beginStructure(descriptor)
        // A null field is skipped unless the encoder also asks for default values. For example,
        // productId = null and type = "card" with defaults off writes only type, while with
        // defaults on both appear and productId is written as null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.productId != null) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.productId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.type != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.type)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.currency != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.currency)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.phoneNumber != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.phoneNumber)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.cardNumber != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.cardNumber)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.cardHolderName != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.cardHolderName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.bankName != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.bankName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.scannedExpDate != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.scannedExpDate)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.scannedEmbossedName != null) {
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.scannedEmbossedName)
        }
        output.endStructure(descriptor)
    }

    /**
     * The class is not generic, so there are no type-argument serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * There is one nullable String serializer per element, in descriptor index order. A format may
     * look elements up here by position, so the count and order must stay in step with the
     * descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): ServerTargetAccount {
        val input = decoder.beginStructure(descriptor)
        // Each field starts as null, and that is what a key missing from the input yields, since
        // the constructor has no defaults to fall back on.
        var loop = true
        var productId: String? = null
        var type: String? = null
        var currency: String? = null
        var phoneNumber: String? = null
        var cardNumber: String? = null
        var cardHolderName: String? = null
        var bankName: String? = null
        var scannedExpDate: String? = null
        var scannedEmbossedName: String? = null
        while (loop) {
            // The decoder returns the index of the next element present, in whatever order the
            // input holds them, or -1 once the structure is exhausted.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                // -1 marks the end of the structure
                -1 -> loop = false
                // The current value is passed as the previous one, so if the input repeats a key,
                // the later occurrence is what remains.
                0 -> productId =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        productId
                    )
                1 -> type =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        type
                    )
                2 -> currency =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        currency
                    )
                3 -> phoneNumber =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        phoneNumber
                    )
                4 -> cardNumber =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        String.serializer(),
                        cardNumber
                    )
                5 -> cardHolderName =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        cardHolderName
                    )
                6 -> bankName =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        String.serializer(),
                        bankName
                    )
                7 -> scannedExpDate =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        String.serializer(),
                        scannedExpDate
                    )
                8 -> scannedEmbossedName =
                    input.decodeNullableSerializableElement(
                        descriptor,
                        8,
                        String.serializer(),
                        scannedEmbossedName
                    )
                else -> throw UnknownFieldException(index)
            }
        }
        // This is reached only after -1 is seen, so the decoder closes the structure before the
        // object is built.
        input.endStructure(descriptor)
        // The arguments are positional and must follow the primary constructor's order, because
        // swapping two String fields would still compile.
        return ServerTargetAccount(
            productId,
            type,
            currency,
            phoneNumber,
            cardNumber,
            cardHolderName,
            bankName,
            scannedExpDate,
            scannedEmbossedName
        )
    }
}
