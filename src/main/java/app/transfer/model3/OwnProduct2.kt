/*
 * Models a transfer target built from a BankAccount and input method alone, always valid, and
 * sending the account's id, type and currency. Matching adds a view-type check on this object's
 * account. Parcelling writes the account and then the input method, and reads them back in that
 * order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model16.AccountType
import app.model16.BankAccount

data class OwnProduct2(
    override val account: BankAccount,
    override val requisiteInputMethod: String?
) : TargetAccount() {
    override val accountId: String?
        get() = account.accountId

    override val accountNumber: String
        get() = account.accountType

    /**
     * resultCurrency is unused, and the account currency is always sent.
     */
    override fun toPaymentDetails(resultCurrency: Currency?): ServerTargetAccount {
        return ServerTargetAccount(
            productId = accountId,
            type = accountNumber,
            currency = currency
        )
    }

    override val currency: Currency
        get() = account.currency

    override val isAccountEnabled: Boolean
        get() = account.isChangeable

    override val isValid: Boolean
        get() = true

    override fun isSameRequisite(other: TargetAccount?): Boolean {
        // Compares currency codes after the account match. A null other never gets here, because
        // isSameAccount has already returned false.
        return isSameAccount(other) && account.currency.code == other?.currency?.code
    }

    override fun isSameAccount(other: TargetAccount?): Boolean {
        // Also requires this object's account to have the OWN_PRODUCT view type, while the other
        // target's view type and class are not checked.
        return accountId == other?.accountId
                && accountNumber == other?.accountNumber
                && AccountType.OWN_PRODUCT == account.viewType
    }

    /**
     * A null account throws IllegalStateException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BankAccount::class.java.classLoader)
            ?: error("Impossible case"),
        parcel.readString()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account, flags)
        parcel.writeString(requisiteInputMethod)
    }

    override fun toString(): String {
        return "OwnProduct(account=$account, requisiteInputMethod=$requisiteInputMethod)"
    }

    companion object CREATOR : Parcelable.Creator<OwnProduct2> {
        override fun createFromParcel(parcel: Parcel): OwnProduct2 {
            return OwnProduct2(parcel)
        }

        override fun newArray(size: Int): Array<OwnProduct2?> {
            return arrayOfNulls(size)
        }
    }
}
