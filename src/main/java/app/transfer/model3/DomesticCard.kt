/*
 * Wraps a bank account together with the card data entered or scanned for it as a transfer source,
 * and exposes the account's id, currency, view type and frozen flag through SourceAccount
 * overrides. details packs the account and card fields into a ServerSourceAccount, valid checks
 * the three typed card fields, and writeToParcel and CREATOR must keep the same field order.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.account.model2.ParcelCreator
import app.model16.AccountType as AccountViewType
import app.model16.BankAccount

data class DomesticCard(
    val account: BankAccount,
    override val requisiteInputMethod: String?,
    val cardNumber: String?,
    val cardExpireDate: String? = null,
    val cardCVV: String? = null,
    val scannedExpDate: String? = null,
    val scannedEmbossedName: String? = null,
) : SourceAccount() {

    override val accountId: String?
        get() = account.accountId

    override val accountTitle: String?
        get() = account.accountType

    override val details: ServerSourceAccount
        get() = ServerSourceAccount(
            account.accountId,
            account.accountType,
            account.currency,
            cardNumber,
            cardExpireDate,
            cardCVV,
            scannedExpDate,
            scannedEmbossedName,
        )

    override val bankAccount: BankAccount
        get() = account

    override val currency: Currency
        get() = account.currency

    override val accountType: AccountViewType
        get() = account.viewType

    override val isFrozen: Boolean
        get() = account.isChangeable

    /**
     * Checks presence only, not format: a card with number and expiry but a null CVV is invalid.
     */
    override val valid: Boolean
        get() = cardCVV != null && cardExpireDate != null && cardNumber != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is account, number, expiry, CVV, input method, and CREATOR reads the
        // same sequence, so a change must be made in both places.
        parcel.writeParcelable(account, flags)
        parcel.writeString(cardNumber)
        parcel.writeString(cardExpireDate)
        parcel.writeString(cardCVV)
        parcel.writeString(requisiteInputMethod)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DomesticCard> = ParcelCreator {
            // The arguments are named but are evaluated in parcel order, and the `!!` throws if
            // the account was written as null.
            DomesticCard(
                account = it.readParcelable(BankAccount::class.java.classLoader)!!,
                cardNumber = it.readString(),
                cardExpireDate = it.readString(),
                cardCVV = it.readString(),
                requisiteInputMethod = it.readString(),
            )
        }
    }
}
