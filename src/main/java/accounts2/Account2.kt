/*
 * Defines the account model carried by the validation response. Encoding and decoding go through a
 * custom serializer named in the annotation. An internal constructor rebuilds an instance from
 * decoded values plus a mask of which elements were present. Only type and title lack defaults:
 * currency falls back to KZT and every other property to null. The companion exposes
 * AccountChildSerializers, which serves only the viewType enum's serializer by index.
 */
package accounts2

import account5.AccountViewType
import domestic.accounts.model.Currency
import java.math.BigDecimal
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * AccountSerializer replaces a plugin-generated serializer here. The order of the properties must
 * therefore stay in step with that serializer's descriptor indices, because the internal
 * constructor's mask bits follow those same indices.
 */
@Serializable(with = AccountSerializer::class)
data class Account(
    val id: String? = null,
    val iconUrl: String? = null,
    val type: String,
    val viewType: AccountViewType? = null,
    val currency: Currency = Currency.KZT,
    val totalAmount: BigDecimal? = null,
    val debtAmount: BigDecimal? = null,
    val title: String,
    val description: String? = null,
    val isEnabled: Boolean? = null,
    val isAvailable: Boolean? = null,
    val isChangeable: Boolean? = null,
    val requisiteType: String? = null,
    val requisiteValue: String? = null,
    val requisiteInputMethod: String? = null,
    val bankName: String? = null,
    val alert: Alert? = null,
    val banner: ArrestedBannerData? = null,
    val bottomSheetData: BottomSheetData? = null,
    val cardNumber: String? = null,
    val cardHolderName: String? = null,
    val cardExpireDate: String? = null,
    val cardCVV: String? = null,
    val scannedExpDate: String? = null,
    val scannedEmbossedName: String? = null,
) {
    /**
     * What [AccountSerializer] builds: [seen] marks the elements it read (bit n for descriptor index n);
     * type (bit 2) and title (bit 7) are required, absent optional ones keep their defaults.
     */
    @OptIn(InternalSerializationApi::class)
    internal constructor(
        seen: Int, id: String?, iconUrl: String?, type: String?, viewType: AccountViewType?, currency: Currency?,
        totalAmount: BigDecimal?, debtAmount: BigDecimal?, title: String?, description: String?, isEnabled: Boolean?,
        isAvailable: Boolean?, isChangeable: Boolean?, requisiteType: String?, requisiteValue: String?,
        requisiteInputMethod: String?, bankName: String?, alert: Alert?, banner: ArrestedBannerData?,
        bottomSheetData: BottomSheetData?, cardNumber: String?, cardHolderName: String?, cardExpireDate: String?,
        cardCVV: String?, scannedExpDate: String?, scannedEmbossedName: String?,
    ) : this(
        id, iconUrl,
        type.also { if ((seen and 0x84) != 0x84) throwMissingFieldException(seen, 0x84, AccountSerializer.descriptor) }!!,
        viewType, if ((seen and 0x10) == 0) Currency.KZT else currency!!, totalAmount, debtAmount, title!!, description,
        isEnabled, isAvailable, isChangeable, requisiteType, requisiteValue, requisiteInputMethod, bankName, alert,
        banner, bottomSheetData, cardNumber, cardHolderName, cardExpireDate, cardCVV, scannedExpDate, scannedEmbossedName,
    )

    /**
     * Kept on the companion so callers reach it as Account.serializers without an instance.
     */
    companion object {
        /** The element serializers [AccountSerializer] takes by descriptor index: viewType (3) is the enum's. */
        val serializers = AccountChildSerializers
    }
}

/** The serializers of [Account]'s elements that need their own: only viewType (element 3). */
object AccountChildSerializers {
    /**
     * Any index other than 3 throws, so a caller must ask only for viewType's slot. For example,
     * get(3) returns the AccountViewType serializer, while get(4) for currency fails with
     * IndexOutOfBoundsException.
     */
    operator fun get(index: Int): KSerializer<AccountViewType> = when (index) {
        3 -> AccountViewType.serializer()
        else -> throw IndexOutOfBoundsException("Account element $index has no serializer of its own")
    }
}

/** The name the validation response gives the account. */
typealias Account2 = Account
