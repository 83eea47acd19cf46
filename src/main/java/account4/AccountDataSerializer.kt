/*
 * Converts AccountData to and from kotlinx.serialization formats by hand, in the shape the
 * serialization plugin generates. Nineteen element positions are shared by the descriptor's
 * addElement order, the indices in serialize, the when branches in deserialize and the order in
 * childSerializers, so all four must change together. Encoding skips null optional fields, and a
 * tenge currency, unless the format asks for defaults. Decoding collects fields into locals and
 * tracks arrivals in a bitmask. It then checks the two required fields and fills in defaults
 * before building the data class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package account4

import transfers.MileVelData
import transfers.MileVelDataSerializer
import app.banner5.BannerData
import app.banner5.BannerDataSerializer
import serialization.bigdecimal.BigDecimalSerializer
import app.transfer.bottomsheet.BottomSheetData
import app.transfer.bottomsheet.BottomSheetDataSerializer
import currency.Currency
import currency.CurrencySerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import java.math.BigDecimal
import account5.AccountViewType as ViewType

@OptIn(InternalSerializationApi::class)
internal object AccountDataSerializer : GeneratedSerializer<AccountData> {

    /**
     * Passing this lets the descriptor take its element descriptors from childSerializers. The
     * count 19 must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "kz.garroro.mobile.international_transfers.data.dtos.account.AccountData",
        this,
        19,
    ).apply {
        // isOptional = true lets the key be absent on input. deserialize then leaves the value
        // null, or tenge for currency, instead of failing.
        addElement("id", isOptional = true)
        addElement("iconUrl", isOptional = true)
        // type and title are the only non-optional elements. If either key is missing, deserialize
        // throws through throwMissingFieldException.
        addElement("type", isOptional = false)
        addElement("viewType", isOptional = true)
        // currency is optional on the wire although the constructor parameter is non-null. The
        // tenge skip in serialize and the tenge fallback in deserialize close that gap.
        addElement("currency", isOptional = true)
        addElement("totalAmount", isOptional = true)
        addElement("debtAmount", isOptional = true)
        addElement("title", isOptional = false)
        addElement("description", isOptional = true)
        addElement("isEnabled", isOptional = true)
        addElement("isAvailable", isOptional = true)
        addElement("isChangeable", isOptional = true)
        addElement("requisiteType", isOptional = true)
        addElement("requisiteValue", isOptional = true)
        addElement("requisiteInputMethod", isOptional = true)
        addElement("bankName", isOptional = true)
        addElement("alert", isOptional = true)
        addElement("banner", isOptional = true)
        // The key used for the bottomSheetModel property is booSheetData, so payloads must carry
        // that key rather than the property name.
        addElement("booSheetData", isOptional = true)
    }

    /**
     * Elements are written in index order between beginStructure and endStructure, and
     * endStructure must follow the last element so the format can close the object.
     */
    override fun serialize(encoder: Encoder, value: AccountData) {
        val output = encoder.beginStructure(
            descriptor = descriptor,
        )
        output.run {
            // Each nullable field follows this pattern. The element is written only when it is
            // non-null or when shouldEncodeElementDefault is true for that index, as Json returns
            // when configured to encode defaults. With defaults off, id = null produces no id key
            // at all, and deserialize reads that back as null.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = String.serializer(),
                value = value.id,
            )
            if (shouldEncodeElementDefault(descriptor, 1) || value.iconUrl != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = String.serializer(),
                value = value.iconUrl,
            )
            // type and title are non-null Strings, so they are written unconditionally.
            encodeStringElement(
                descriptor = descriptor,
                index = 2,
                value = value.type,
            )
            // Uses the same childSerializers slot as deserialize, so viewType is encoded and
            // decoded by one serializer.
            if (shouldEncodeElementDefault(descriptor, 3) || value.viewType != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 3,
                serializer = AccountData.childSerializers[3] as KSerializer<ViewType>,
                value = value.viewType,
            )
            // currency is omitted when it equals Currency.tenge, the value deserialize substitutes
            // for an absent key. Example: a tenge account encodes with no currency key, decoding
            // leaves the local null, and the elvis restores tenge.
            if (shouldEncodeElementDefault(descriptor, 4) || value.currency != Currency.tenge) encodeSerializableElement(
                descriptor = descriptor,
                index = 4,
                serializer = CurrencySerializer,
                value = value.currency,
            )
            if (shouldEncodeElementDefault(descriptor, 5) || value.totalAmount != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 5,
                serializer = BigDecimalSerializer,
                value = value.totalAmount,
            )
            if (shouldEncodeElementDefault(descriptor, 6) || value.debtAmount != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 6,
                serializer = BigDecimalSerializer,
                value = value.debtAmount,
            )
            encodeStringElement(
                descriptor = descriptor,
                index = 7,
                value = value.title,
            )
            if (shouldEncodeElementDefault(descriptor, 8) || value.description != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 8,
                serializer = String.serializer(),
                value = value.description,
            )
            if (shouldEncodeElementDefault(descriptor, 9) || value.isEnabled != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 9,
                serializer = Boolean.serializer(),
                value = value.isEnabled,
            )
            if (shouldEncodeElementDefault(descriptor, 10) || value.isAvailable != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 10,
                serializer = Boolean.serializer(),
                value = value.isAvailable,
            )
            if (shouldEncodeElementDefault(descriptor, 11) || value.isChangeable != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 11,
                serializer = Boolean.serializer(),
                value = value.isChangeable,
            )
            if (shouldEncodeElementDefault(descriptor, 12) || value.requisiteType != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 12,
                serializer = String.serializer(),
                value = value.requisiteType,
            )
            if (shouldEncodeElementDefault(descriptor, 13) || value.requisiteValue != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 13,
                serializer = String.serializer(),
                value = value.requisiteValue,
            )
            if (shouldEncodeElementDefault(descriptor, 14) || value.requisiteInputMethod != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 14,
                serializer = String.serializer(),
                value = value.requisiteInputMethod,
            )
            if (shouldEncodeElementDefault(descriptor, 15) || value.bankName != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 15,
                serializer = String.serializer(),
                value = value.bankName,
            )
            // Nested objects at indices 16 to 18 are delegated to their own serializers. Each
            // index must match the descriptor position of alert, banner and booSheetData.
            if (shouldEncodeElementDefault(descriptor, 16) || value.alert != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 16,
                serializer = MileVelDataSerializer,
                value = value.alert,
            )
            if (shouldEncodeElementDefault(descriptor, 17) || value.banner != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 17,
                serializer = BannerDataSerializer,
                value = value.banner,
            )
            if (shouldEncodeElementDefault(descriptor, 18) || value.bottomSheetModel != null) encodeNullableSerializableElement(
                descriptor = descriptor,
                index = 18,
                serializer = BottomSheetDataSerializer,
                value = value.bottomSheetModel,
            )
        }
        output.endStructure(
            descriptor = descriptor,
        )
    }

    /**
     * decodeElementIndex returns the descriptor position of the next key, in whatever order the
     * input has them, or -1 when the structure ends. Values land in locals that start as null, and
     * the object is built only after the loop.
     */
    override fun deserialize(decoder: Decoder): AccountData {
        val input = decoder.beginStructure(
            descriptor = descriptor,
        )
        // Bitmask of decoded elements, where index i sets bit 1 shl i. For example, index 2 sets
        // 0x4 and index 18 sets 0x40000. Only the type and title bits are checked later.
        var seen = 0
        var id: String? = null
        var iconUrl: String? = null
        // Held as nullable only to mark the field as not yet read. It is force-unwrapped after the
        // mask check.
        var type: String? = null
        var viewType: ViewType? = null
        // Kept nullable so an absent key can be recognized and replaced by tenge at construction.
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
        var alert: MileVelData? = null
        var banner: BannerData? = null
        var booSheetData: BottomSheetData? = null
        // Any index other than -1 and 0 to 18 reaches the else branch and throws
        // UnknownFieldException. If a key repeats, its branch runs again with the earlier value as
        // previousValue, and OR-ing the same bit leaves seen unchanged.
        iterate@ while (true) when (val index = input.decodeElementIndex(
            descriptor = descriptor,
        )) {
            -1 -> break@iterate

            0 -> {
                id = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = String.serializer(),
                    previousValue = id,
                )
                // An explicit null for id still sets bit 0x1, since
                // decodeNullableSerializableElement accepts null values.
                seen = seen or 0x1
            }

            1 -> {
                iconUrl = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = String.serializer(),
                    previousValue = iconUrl,
                )
                seen = seen or 0x2
            }

            2 -> {
                // decodeStringElement returns a non-null String, so a null in the input for type
                // or title fails inside the decoder instead of being stored.
                type = input.decodeStringElement(
                    descriptor = descriptor,
                    index = index,
                )
                seen = seen or 0x4
            }

            3 -> {
                viewType = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = AccountData.childSerializers[index] as KSerializer<ViewType>,
                    previousValue = viewType,
                )
                seen = seen or 0x8
            }

            4 -> {
                // Only an absent key reaches the tenge fallback below. A present value is decoded
                // through CurrencySerializer.
                currency = input.decodeSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = CurrencySerializer,
                    previousValue = currency,
                )
                seen = seen or 0x10
            }

            5 -> {
                totalAmount = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = BigDecimalSerializer,
                    previousValue = totalAmount,
                )
                seen = seen or 0x20
            }

            6 -> {
                debtAmount = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = BigDecimalSerializer,
                    previousValue = debtAmount,
                )
                seen = seen or 0x40
            }

            7 -> {
                title = input.decodeStringElement(
                    descriptor = descriptor,
                    index = index,
                )
                // 0x80 is bit 7, the title position, and together with 0x4 for type it forms the
                // 0x84 mask checked after the loop.
                seen = seen or 0x80
            }

            8 -> {
                description = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = String.serializer(),
                    previousValue = description,
                )
                seen = seen or 0x100
            }

            9 -> {
                isEnabled = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = Boolean.serializer(),
                    previousValue = isEnabled,
                )
                seen = seen or 0x200
            }

            10 -> {
                isAvailable = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = Boolean.serializer(),
                    previousValue = isAvailable,
                )
                seen = seen or 0x400
            }

            11 -> {
                isChangeable = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = Boolean.serializer(),
                    previousValue = isChangeable,
                )
                seen = seen or 0x800
            }

            12 -> {
                requisiteType = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = String.serializer(),
                    previousValue = requisiteType,
                )
                seen = seen or 0x1000
            }

            13 -> {
                requisiteValue = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = String.serializer(),
                    previousValue = requisiteValue,
                )
                seen = seen or 0x2000
            }

            14 -> {
                requisiteInputMethod = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = String.serializer(),
                    previousValue = requisiteInputMethod,
                )
                seen = seen or 0x4000
            }

            15 -> {
                bankName = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = String.serializer(),
                    previousValue = bankName,
                )
                seen = seen or 0x8000
            }

            16 -> {
                alert = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = MileVelDataSerializer,
                    previousValue = alert,
                )
                seen = seen or 0x10000
            }

            17 -> {
                banner = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = BannerDataSerializer,
                    previousValue = banner,
                )
                seen = seen or 0x20000
            }

            18 -> {
                booSheetData = input.decodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = index,
                    deserializer = BottomSheetDataSerializer,
                    previousValue = booSheetData,
                )
                seen = seen or 0x40000
            }

            else -> throw kotlinx.serialization.UnknownFieldException(
                index = index,
            )
        }
        // endStructure runs before the required-field check, so the whole object is consumed even
        // when the check then throws.
        input.endStructure(
            descriptor = descriptor,
        )
        // "type" (bit 0x4) and "title" (bit 0x80) are required
        if (seen and 0x84 != 0x84) {
            // Example: input with type but no title gives seen = 0x4, and 0x4 and 0x84 = 0x4,
            // which differs from 0x84, so this throws. Kotlin's infix and binds tighter than !=,
            // so the test is (seen and 0x84) != 0x84.
            throwMissingFieldException(seen, 0x84, descriptor)
        }
        // The !! on type and title cannot fail here, because their bits are set only after a
        // decode has assigned a non-null String. Other absent fields stay null, except currency,
        // which becomes Currency.tenge.
        return AccountData(
            id = id,
            iconUrl = iconUrl,
            type = type!!,
            viewType = viewType,
            currency = currency ?: Currency.tenge,
            totalAmount = totalAmount,
            debtAmount = debtAmount,
            title = title!!,
            description = description,
            isEnabled = isEnabled,
            isAvailable = isAvailable,
            isChangeable = isChangeable,
            requisiteType = requisiteType,
            requisiteValue = requisiteValue,
            requisiteInputMethod = requisiteInputMethod,
            bankName = bankName,
            alert = alert,
            banner = banner,
            bottomSheetModel = booSheetData,
        )
    }

    /**
     * Lists one serializer per element in descriptor order, and the descriptor derives its element
     * descriptors from this list. Nullability must match the fields: type, currency and title are
     * non-null, and all others are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer(),
        (AccountData.childSerializers[3] as KSerializer<ViewType>).nullable,
        CurrencySerializer,
        BigDecimalSerializer.nullable,
        BigDecimalSerializer.nullable,
        String.serializer(),
        String.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        Boolean.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        MileVelDataSerializer.nullable,
        BannerDataSerializer.nullable,
        BottomSheetDataSerializer.nullable,
    )
}
