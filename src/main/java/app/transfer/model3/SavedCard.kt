/*
 * Wraps a stored bank card as a SourceAccount, answering each account property from the wrapped
 * BankAccount and carrying the CVV the user typed. It can be parcelled, so writeToParcel and
 * CREATOR must keep the same order: account, then CVV, then requisiteInputMethod.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreator
import app.currency2.Currency
import app.model16.AccountType
import app.model16.BankAccount

data class SavedCard(
    val account: BankAccount,
    val cardCVV: String?,
    override val requisiteInputMethod: String?
): SourceAccount(), Parcelable {
    override val bankAccount: BankAccount
        get() = account
    override val accountId: String?
        get() = account.accountId

    override val accountTitle: String
        get() = account.accountType
    override val currency: Currency
        get() = account.currency
    override val accountType: AccountType
        get() = account.viewType
    override val isFrozen: Boolean
        get() = account.isChangeable
    override val details: ServerSourceAccount
        get() = ServerSourceAccount(accountId, accountTitle, currency, null, null, cardCVV = cardCVV, scannedExpDate = null, scannedEmbossedName = null)
    /**
     * Fixed at construction and true for any non-null CVV, so "12" counts as valid here while
     * isCvvValid returns false for it.
     */
    override val valid: Boolean = cardCVV != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account,  flags)
        parcel.writeString(cardCVV)
        parcel.writeString(requisiteInputMethod)
    }

    fun isCvvValid(): Boolean {
        // a CVV is expected to be exactly three characters long
        return cardCVV?.let{ it.length == 3 } ?: false
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator { SavedCard(it.readParcelable(BankAccount::class.java.classLoader)!!, it.readString(), it.readString()) }
    }
}
