/*
 * Models a transfer target that carries its own nullable currency beside the BankAccount, separate
 * from the account's currency. The payment currency can be overridden on each call. Parcelling
 * writes the account, input method and currency in the order the Parcel constructor reads them.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model16.BankAccount

data class OwnInternationalProduct(
    override val account: BankAccount,
    override val requisiteInputMethod: String?,
    override val currency: Currency?
) : TargetAccount() {
    override val accountId: String?
        get() = account.accountId
    override val accountNumber: String
        get() = account.accountType

    override fun toPaymentDetails(resultCurrency: Currency?): ServerTargetAccount {
        // resultCurrency wins when given, otherwise the stored currency is used. With both null,
        // the request carries no currency.
        return ServerTargetAccount(
            productId = accountId,
            type = accountNumber,
            currency = resultCurrency ?: currency,
            bankName = account.bankName
        )
    }

    override val isAccountEnabled: Boolean
        get() = account.isChangeable

    /**
     * Always true, and no field is checked.
     */
    override val isValid: Boolean
        get() = true

    override fun isSameRequisite(other: TargetAccount?): Boolean {
        // Two null currencies count as equal, since null == null is true.
        return isSameAccount(other) && currency?.code == other?.currency?.code
    }

    override fun isSameAccount(other: TargetAccount?): Boolean {
        return accountId == other?.accountId && accountNumber == other?.accountNumber
    }

    /**
     * A null account throws IllegalStateException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<BankAccount>(BankAccount::class.java.classLoader) ?: error("Impossible case"),
        parcel.readString(),
        parcel.readParcelable(Currency::class.java.classLoader)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(account, flags)
        parcel.writeString(requisiteInputMethod)
        // Written last, matching the last read in the Parcel constructor.
        parcel.writeParcelable(currency, flags)
    }

    companion object CREATOR : Parcelable.Creator<OwnInternationalProduct> {
        override fun createFromParcel(parcel: Parcel): OwnInternationalProduct {
            return OwnInternationalProduct(parcel)
        }

        override fun newArray(size: Int): Array<OwnInternationalProduct?> {
            return arrayOfNulls(size)
        }
    }
}
