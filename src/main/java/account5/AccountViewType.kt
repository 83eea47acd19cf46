package account5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How an account of a transfer or checkout is shown, from its "viewType" string ([key]).
 * The transfer kinds carry the same strings as the older transfers' AccountViewType; the checkout
 * kinds (QR, EWALLET show as a dropdown; ACCOUNT, DEPOSIT, CREDIT, CARD as a card) are named by
 * no string in the tree, so their keys follow the same lower-case, hyphenated form.
 * NUMBER_EXPIRY_DOMESTIC_CARD (a domestic card entered by number and expiry, with no CVV step) is
 * named by the transfers code but its string by nothing in the tree; its key follows the same form.
 * Parcelled by name (the parcel creators read it back with valueOf); the transfers' BankAccount
 * writes the ordinal instead, and reads it back the same way.
 */
@Parcelize
@Serializable
enum class AccountViewType(val key: String) : Parcelable {
    @SerialName("own-product") OWN_PRODUCT("own-product"),
    @SerialName("ext-garroro-gold") EXT_GARRORO_GOLD("ext-garroro-gold"),
    @SerialName("saved-ext-garroro-gold") SAVED_EXT_GARRORO_GOLD("saved-ext-garroro-gold"),
    @SerialName("domestic-card") DOMESTIC_CARD("domestic-card"),
    @SerialName("saved-domestic-card") SAVED_DOMESTIC_CARD("saved-domestic-card"),
    @SerialName("number-domestic-card") NUMBER_DOMESTIC_CARD("number-domestic-card"),
    @SerialName("number-expiry-domestic-card") NUMBER_EXPIRY_DOMESTIC_CARD("number-expiry-domestic-card"),
    @SerialName("cvv-domestic-card") CVV_DOMESTIC_CARD("cvv-domestic-card"),
    @SerialName("international-card") INTERNATIONAL_CARD("international-card"),
    @SerialName("saved-international-card") SAVED_INTERNATIONAL_CARD("saved-international-card"),
    @SerialName("qr") QR("qr"),
    @SerialName("e-wallet") EWALLET("e-wallet"),
    @SerialName("account") ACCOUNT("account"),
    @SerialName("deposit") DEPOSIT("deposit"),
    @SerialName("credit") CREDIT("credit"),
    @SerialName("card") CARD("card");

    /** The same server string, under the name the transfers' account parser matches on. */
    val value: String
        get() = key

    companion object {
        /** Every kind, for looking one up by [key]. */
        @JvmField
        val ALL: List<AccountViewType> = values().toList()
    }
}
