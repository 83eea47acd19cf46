/*
 * Wraps a BankAccount as a TargetAccount that also carries a card number, and passes account data
 * through the overridden properties. isValid depends only on whether the card number has exactly
 * 16 characters. toPaymentDetails copies the account id, type and currency plus the card number
 * into a ServerTargetAccount. writeToParcel writes the account, two strings, a typed list and a
 * string in that order, and the CREATOR is a TypedParcelCreator with kind 8.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model16.BankAccount
import app.text2.CommonHelpers

class SmpByCard(
    account: BankAccount,
    @JvmField val isOptional: String?,
    val cause2: String?,
    val statusChangeError: List<Parcelable>?,
    val skip: String?
) : TargetAccount() {
    @JvmField
    val cause: BankAccount = account
    @JvmField
    val isRequired = cause2 != null && cause2.length == 16
    override val accountId: String?
        get() = cause.accountId
    override val accountNumber: String
        get() = cause.accountType
    override fun toPaymentDetails(currency: Currency?): ServerTargetAccount {
        return ServerTargetAccount(
            productId =  cause.accountId,
            type =  cause.accountType,
            currency =  cause.currency,
            cardNumber =  cause2
        )
    }
    override val account: BankAccount
        get() = cause
    override val currency: Currency
        get() = cause.currency
    override val requisiteInputMethod: String?
        get() = isOptional
    override val isAccountEnabled: Boolean
        get() = cause.isChangeable
    override val isValid: Boolean
        get() = isRequired
    /**
     * This needs the same account, the same currency code and the same card number. For another
     * subclass the as? cast yields null, so it matches only when this card number is also null.
     */
    override fun isSameRequisite(other: TargetAccount?): Boolean {
        if (isSameAccount(other)) {
            if (cause.currency.code == other?.currency?.code) {
                return cause2 == (other as? SmpByCard)?.cause2
            }
        }
        return false
    }
    override fun isSameAccount(other: TargetAccount?): Boolean {
        // With a null other, the accountType check compares the non-null type to null and gives
        // false.
        return cause.accountId == other?.accountId && cause.accountType == other?.accountNumber
    }
    override fun toString(): String {
        return CommonHelpers.appendTwoStrings(StringBuilder("SMPByCard(account=").append(cause).append(", requisiteInputMethod=").append(isOptional).append(", cardNumber=").append(cause2).append(", patterns=").append(statusChangeError).append(", placeholder="), skip, ")")
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SmpByCard) {
            return false
        }
        if (cause != other.cause) {
            return false
        }
        if (isOptional != other.isOptional) {
            return false
        }
        if (cause2 != other.cause2) {
            return false
        }
        if (statusChangeError != other.statusChangeError) {
            return false
        }
        return skip == other.skip
    }

    override fun hashCode(): Int {
        // Null fields contribute 0 and each step multiplies by 31, covering the same five fields
        // that equals checks.
        return (((cause.hashCode() * 31 + (isOptional?.hashCode() ?: 0)) * 31 + (cause2?.hashCode() ?: 0)) * 31 + (statusChangeError?.hashCode() ?: 0)) * 31 + (skip?.hashCode() ?: 0)
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the account's class name. writeTypedList stores none, so the
        // reader must supply the element creator for the list.
        dest.writeParcelable(cause, flags)
        dest.writeString(this.isOptional)
        dest.writeString(cause2)
        dest.writeTypedList(this.statusChangeError)
        dest.writeString(skip)
    }
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SmpByCard> = TypedParcelCreator(8) as Parcelable.Creator<SmpByCard>
    }
}
