/*
 * Represents one of the customer's own accounts as a transfer source and delegates every account
 * field to the wrapped BankAccount. It carries no card data, so it is always valid and its details
 * fill the card slots with null.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.account.model2.ParcelCreator
import app.model16.AccountType as AccountViewType
import app.model16.BankAccount

data class OwnProduct(

    val account: BankAccount,

    override val requisiteInputMethod: String?,

) : SourceAccount() {

    override val accountId: String?
        get() = account.accountId

    override val accountTitle: String?
        get() = account.accountType

    override val bankAccount: BankAccount
        get() = account

    override val currency: Currency
        get() = account.currency

    override val accountType: AccountViewType
        get() = account.viewType

    override val isFrozen: Boolean
        get() = account.isChangeable

    override val valid: Boolean
        get() = true

    /**
     * The five nulls occupy the positions that DomesticCard uses for number, expiry, CVV and the
     * two scanned values.
     */
    override val details: ServerSourceAccount
        get() = ServerSourceAccount(
            account.accountId,
            account.accountType,
            account.currency,
            null, null, null, null, null,
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account, flags)
        parcel.writeString(requisiteInputMethod)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OwnProduct> = ParcelCreator {
            // This positional read matches writeToParcel: the account comes first, then the input
            // method.
            OwnProduct(it.readParcelable(BankAccount::class.java.classLoader)!!, it.readString())
        }
    }
}
