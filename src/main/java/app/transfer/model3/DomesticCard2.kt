package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model16.BankAccount

/**
 * Target account paid by domestic card number; it is matched against other targets by account id
 * and type.
 */
data class DomesticCard2(
    override val account: BankAccount,
    val accountType: String,
    override val requisiteInputMethod: String?,
    val cardNumber: String?,
    val scannedExpDate: String?,
    val scannedEmbossedName: String?
) : TargetAccount() {

    /**
     * Computed once at construction, so it only checks that a card number is present and not
     * empty.
     */
    override val isValid: Boolean = !cardNumber.isNullOrEmpty()

    /** A complete card number has 16 characters, as GoldByCard.hasFullCardNumber counts it (TransferProcessDialog's lookup and check). */
    fun hasFullCardNumber(): Boolean = cardNumber?.length == 16
    override val accountId: String?
        get() = account.accountId
    override val accountNumber: String
        get() = accountType
    override val currency: Currency
        get() = account.currency

    override fun toPaymentDetails(paymentCurrency: Currency?): ServerTargetAccount {
        val a = account
        return ServerTargetAccount(
            a.accountId, accountType,
            a.currency, cardNumber = cardNumber,
            scannedExpDate = scannedExpDate, scannedEmbossedName = scannedEmbossedName)
    }

    override val isAccountEnabled: Boolean
        get() = account.isChangeable

    override fun isSameAccount(other: TargetAccount?) = account.accountId == other?.accountId &&
            accountType == other?.accountNumber

    /**
     * A duplicate also needs the same currency code, and the same card number, which is only found
     * when the other target is a DomesticCard2.
     */
    override fun isSameRequisite(other: TargetAccount?) = isSameAccount(other) &&
            currency.code == other?.currency?.code &&
            cardNumber == (other as? DomesticCard2)?.cardNumber

    // The scanned card data is not written to the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in a fixed order, which the creator must read back in the same order.
        dest.writeParcelable(account, flags)
        dest.writeString(accountType)
        dest.writeString(cardNumber)
        dest.writeString(requisiteInputMethod)
    }

    companion object {
        /**
         * The integer passed to the creator picks this type, so it must differ from the other
         * target types.
         */
        @JvmField
        val CREATOR = TypedParcelCreator(0) as Parcelable.Creator<DomesticCard2>
    }
}
