/*
 * Converts Account to and from any kotlinx.serialization format through a fixed table of 25 named
 * elements, and each element's index ties together the descriptor, the child serializer array and
 * both coding methods. Deserializing follows the indices the decoder reports, stores each value in
 * a local and records it in a bit mask, then passes the mask and all 25 values to Account's
 * constructor. Serializing always writes type and title, and writes any other element only when it
 * differs from its default or the format asks for defaults. The file-level opt-in and suppression
 * let the code reference the library's internal serializer declarations.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package accounts2

import domestic.accounts.model.BigDecimalSerializer
import domestic.accounts.model.Currency
import domestic.accounts.model.CurrencySerializer
import account5.AccountIcon
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import java.math.BigDecimal

// Serializer for Account; elements are addressed by their index in the descriptor
object AccountSerializer : GeneratedSerializer<Account> {
    /**
     * The serial name, this serializer and the element count of 25 must agree with the addElement
     * calls below, and an element's position in that list is its index everywhere else in the
     * file.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("kz.garroro.domestic_transfers.data.dtos.accounts.Account", this, 25).apply {
            // The second argument marks the element as optional, so input may leave it out; only
            // type and title are added as required.
            addElement("id", true)
            addElement("iconUrl", true)
            addElement("type", false)
            addElement("viewType", true)
            addElement("currency", true)
            addElement("totalAmount", true)
            addElement("debtAmount", true)
            addElement("title", false)
            addElement("description", true)
            addElement("isEnabled", true)
            addElement("isAvailable", true)
            addElement("isChangeable", true)
            addElement("requisiteType", true)
            addElement("requisiteValue", true)
            addElement("requisiteInputMethod", true)
            addElement("bankName", true)
            addElement("alert", true)
            addElement("banner", true)
            addElement("bottomSheetData", true)
            addElement("cardNumber", true)
            addElement("cardHolderName", true)
            addElement("cardExpireDate", true)
            addElement("cardCVV", true)
            addElement("scannedExpDate", true)
            addElement("scannedEmbossedName", true)
        }

    /**
     * The serializers are listed in descriptor order, one per element. Only type, currency and
     * title have no nullable wrapper, and index 3 reuses the serializer that Account holds at that
     * position.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer,
        Account.serializers[3].nullable,
        CurrencySerializer,
        BigDecimalSerializer.nullable,
        BigDecimalSerializer.nullable,
        StringSerializer,
        StringSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        AlertSerializer.nullable,
        ArrestedBannerDataSerializer.nullable,
        BottomSheetDataSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    /**
     * No serializers are supplied for type parameters, so Account is treated as non-generic.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Elements are read in whatever order the decoder reports them, so input order does not have
     * to match the descriptor.
     */
    override fun deserialize(
        decoder: Decoder,
    ): Account {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Here Account.serializers is used instead of childSerializers(), and only at index 3.
        val childSerializers = Account.serializers
        var continueDecoding = true
        // bit n is set once element n has been read
        var seenFields = 0
        // Every element starts as null, so an element that is never read reaches the constructor
        // as null. The required type and title are held as nullable here for the same reason.
        var id: String? = null
        var iconUrl: String? = null
        var type: String? = null
        var viewType: AccountIcon? = null
        var currency: Currency? = null
        var totalAmount: BigDecimal? = null
        var debtAmount: BigDecimal? = null
        var title: String? = null
        var description: String? = null
        var isEnabled: Boolean? = null
        var isAvailable: Boolean? = null
        var isChangeable: Boolean? = null
        var requisiteType: String? = null
        var requisiteValue: String? = null
        var requisiteInputMethod: String? = null
        var bankName: String? = null
        var alert: AccountAlert? = null
        var banner: AccountBanner? = null
        var bottomSheetData: AccountBottomSheet? = null
        var cardNumber: String? = null
        var cardHolderName: String? = null
        var cardExpireDate: String? = null
        var cardCVV: String? = null
        var scannedExpDate: String? = null
        var scannedEmbossedName: String? = null
        // The loop runs until the decoder reports the end. If an element appears twice, it is
        // decoded again and its bit is set again, which changes nothing.
        while (continueDecoding) {
            val decodeElementIndex: Int = compositeDecoder.decodeElementIndex(descriptor)
            // The value -1 is the library's end-of-structure signal. Any index outside 0..24 falls
            // to else and throws UnknownFieldException.
            when (decodeElementIndex) {
                -1 -> continueDecoding = false
                0 -> {
                    // The current value is passed as the previous value, so when an element
                    // repeats, its serializer has the earlier result available.
                    id = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, id)
                    // Element n sets bit 1 shl n. For input that holds only type and title, the
                    // mask ends as 0x4 or 0x80 = 0x84, which is 132.
                    seenFields = seenFields or 0x1
                }
                1 -> {
                    iconUrl = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, iconUrl)
                    seenFields = seenFields or 0x2
                }
                2 -> {
                    // The element is read as a plain string with no null path because element 2 is
                    // declared non-nullable. The same holds for title at index 7.
                    type = compositeDecoder.decodeStringElement(descriptor, 2)
                    seenFields = seenFields or 0x4
                }
                3 -> {
                    // The cast is needed because this serializer comes from an untyped array.
                    viewType =
                        compositeDecoder.decodeNullableSerializableElement(descriptor, 3, childSerializers[3], viewType) as AccountIcon?
                    seenFields = seenFields or 0x8
                }
                // Currency is decoded as non-nullable. If the element never arrives, the local
                // stays null and reaches the constructor as null with bit 0x10 clear.
                4 -> {
                    currency =
                        compositeDecoder.decodeSerializableElement(descriptor, 4, CurrencySerializer, currency)
                    seenFields = seenFields or 0x10
                }
                5 -> {
                    totalAmount =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            BigDecimalSerializer,
                            totalAmount,
                        )
                    seenFields = seenFields or 0x20
                }
                6 -> {
                    debtAmount =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            6,
                            BigDecimalSerializer,
                            debtAmount,
                        )
                    seenFields = seenFields or 0x40
                }
                7 -> {
                    title = compositeDecoder.decodeStringElement(descriptor, 7)
                    seenFields = seenFields or 0x80
                }
                8 -> {
                    description = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, StringSerializer, description)
                    seenFields = seenFields or 0x100
                }
                9 -> {
                    isEnabled = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer, isEnabled)
                    seenFields = seenFields or 0x200
                }
                10 -> {
                    isAvailable = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, BooleanSerializer, isAvailable)
                    seenFields = seenFields or 0x400
                }
                11 -> {
                    isChangeable = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, BooleanSerializer, isChangeable)
                    seenFields = seenFields or 0x800
                }
                12 -> {
                    requisiteType =
                        compositeDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer, requisiteType)
                    seenFields = seenFields or 0x1000
                }
                13 -> {
                    requisiteValue =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            13,
                            StringSerializer,
                            requisiteValue,
                        )
                    seenFields = seenFields or 0x2000
                }
                14 -> {
                    requisiteInputMethod =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            14,
                            StringSerializer,
                            requisiteInputMethod,
                        )
                    seenFields = seenFields or 0x4000
                }
                15 -> {
                    bankName = compositeDecoder.decodeNullableSerializableElement(descriptor, 15, StringSerializer, bankName)
                    seenFields = seenFields or 0x8000
                }
                16 -> {
                    alert = compositeDecoder.decodeNullableSerializableElement(descriptor, 16, AlertSerializer, alert)
                    seenFields = seenFields or 0x10000
                }
                17 -> {
                    banner = compositeDecoder.decodeNullableSerializableElement(descriptor, 17, ArrestedBannerDataSerializer, banner)
                    seenFields = seenFields or 0x20000
                }
                18 -> {
                    bottomSheetData =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            18,
                            BottomSheetDataSerializer,
                            bottomSheetData,
                        )
                    seenFields = seenFields or 0x40000
                }
                19 -> {
                    cardNumber = compositeDecoder.decodeNullableSerializableElement(descriptor, 19, StringSerializer, cardNumber)
                    seenFields = seenFields or 0x80000
                }
                20 -> {
                    cardHolderName =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            20,
                            StringSerializer,
                            cardHolderName,
                        )
                    seenFields = seenFields or 0x100000
                }
                21 -> {
                    cardExpireDate =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            21,
                            StringSerializer,
                            cardExpireDate,
                        )
                    seenFields = seenFields or 0x200000
                }
                22 -> {
                    cardCVV = compositeDecoder.decodeNullableSerializableElement(descriptor, 22, StringSerializer, cardCVV)
                    seenFields = seenFields or 0x400000
                }
                23 -> {
                    scannedExpDate =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            23,
                            StringSerializer,
                            scannedExpDate,
                        )
                    seenFields = seenFields or 0x800000
                }
                24 -> {
                    scannedEmbossedName =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            24,
                            StringSerializer,
                            scannedEmbossedName,
                        )
                    // 0x1000000 is 1 shl 24, the last of the 25 bits, and it fits well inside a
                    // 32-bit Int.
                    seenFields = seenFields or 0x1000000
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        // The structure is closed after the loop and before the result is built, so the decoder
        // can finish its part of the input.
        compositeDecoder.endStructure(descriptor)
        // The mask goes first, followed by the 25 values in descriptor order, and these positions
        // must line up with the constructor's parameters.
        return Account(
            seenFields,
            id,
            iconUrl,
            type,
            viewType,
            currency,
            totalAmount,
            debtAmount,
            title,
            description,
            isEnabled,
            isAvailable,
            isChangeable,
            requisiteType,
            requisiteValue,
            requisiteInputMethod,
            bankName,
            alert,
            banner,
            bottomSheetData,
            cardNumber,
            cardHolderName,
            cardExpireDate,
            cardCVV,
            scannedExpDate,
            scannedEmbossedName,
        )
    }

    /**
     * Elements are written in index order, using the same descriptor that deserialize reads with.
     */
    override fun serialize(
        encoder: Encoder,
        value: Account,
    ) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val childSerializers = Account.serializers
        // An element is skipped when it holds its default, which is null here, unless the format
        // asks for defaults through shouldEncodeElementDefault. So a null id is usually left out,
        // and a non-null id is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.id)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.iconUrl != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.iconUrl)
        }
        // type has no default check and is always written, matching its required flag in the
        // descriptor.
        compositeEncoder.encodeStringElement(descriptor, 2, value.type)
        val accountIcon = value.viewType
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || accountIcon != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, childSerializers[3], accountIcon)
        }
        val currency = value.currency
        // The default for currency is Currency.KZT rather than null. A KZT account leaves this
        // element out unless defaults are requested, and an account in any other currency always
        // writes it.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || currency != Currency.KZT) {
            compositeEncoder.encodeSerializableElement(descriptor, 4, CurrencySerializer, currency)
        }
        val bigDecimal = value.totalAmount
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || bigDecimal != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, BigDecimalSerializer, bigDecimal)
        }
        val bigDecimal2 = value.debtAmount
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || bigDecimal2 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, BigDecimalSerializer, bigDecimal2)
        }
        // Like type, title is written unconditionally.
        compositeEncoder.encodeStringElement(descriptor, 7, value.title)
        val str = value.description
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || str != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, StringSerializer, str)
        }
        val bool = value.isEnabled
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || bool != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer, bool)
        }
        val bool2 = value.isAvailable
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || bool2 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 10, BooleanSerializer, bool2)
        }
        val bool3 = value.isChangeable
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || bool3 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, BooleanSerializer, bool3)
        }
        val str2 = value.requisiteType
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || str2 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, StringSerializer, str2)
        }
        val str3 = value.requisiteValue
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || str3 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 13, StringSerializer, str3)
        }
        val str4 = value.requisiteInputMethod
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || str4 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 14, StringSerializer, str4)
        }
        val str5 = value.bankName
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 15) || str5 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 15, StringSerializer, str5)
        }
        val accountAlert = value.alert
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 16) || accountAlert != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 16, AlertSerializer, accountAlert)
        }
        val arrestedBannerData = value.banner
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 17) || arrestedBannerData != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 17, ArrestedBannerDataSerializer, arrestedBannerData)
        }
        val accountBottomSheet = value.bottomSheetData
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 18) || accountBottomSheet != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 18, BottomSheetDataSerializer, accountBottomSheet)
        }
        val str6 = value.cardNumber
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 19) || str6 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 19, StringSerializer, str6)
        }
        val str7 = value.cardHolderName
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 20) || str7 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 20, StringSerializer, str7)
        }
        val str8 = value.cardExpireDate
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || str8 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 21, StringSerializer, str8)
        }
        val str9 = value.cardCVV
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || str9 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 22, StringSerializer, str9)
        }
        val str10 = value.scannedExpDate
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || str10 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 23, StringSerializer, str10)
        }
        val str11 = value.scannedEmbossedName
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 24) || str11 != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 24, StringSerializer, str11)
        }
        // This call must follow the last element so the encoder can close the structure.
        compositeEncoder.endStructure(descriptor)
    }
}
