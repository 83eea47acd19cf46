/*
 * Holds a transfer target reached by card number: the chosen account plus the card, holder,
 * currency and display data entered for it. Validity is decided by applying the card number to a
 * card mask, toPaymentDetails turns the data into a ServerTargetAccount, and the two comparison
 * methods decide whether another target counts as the same. Fields must be read back from the
 * parcel in the order writeToParcel writes them.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.currency2.Currency
import app.model16.BankAccount
import app.ui.widgets.MaskFormatter

data class InternationalByCard(
    override val account: BankAccount,
    val cardNumber: String? = null,
    var cardHolderName: String? = null,
    override val requisiteInputMethod: String? = null,
    override val currency: Currency? = null,

    val showCardHolderField: Boolean = false,
    val showMessageField: Boolean = false,
    val patterns: List<CardPattern>? = emptyList(),
    val message: String? = null,
    val bankName: String? = null,
    val scannedExpDate: String? = null,
    val scannedEmbossedName: String? = null
) : TargetAccount() {

    /**
     * Validity is whatever MaskFormatter reports as filled after the card number is applied to a
     * mask of four groups of four.
     */
    override val isValid: Boolean
        get() {
            val m = MaskFormatter("9999 9999 9999 9999")
            m.applyText(cardNumber)
            return m.isFilled
        }

    override val accountId: String?
        get() = account.accountId

    override val accountNumber: String
        get() = account.accountType

    /**
     * A payment currency passed in takes the place of the target's own currency, which may be
     * null.
     */
    override fun toPaymentDetails(paymentCurrency: Currency?): ServerTargetAccount {
        val a = account
        return ServerTargetAccount(a.accountId, a.accountType,
            paymentCurrency ?: currency,
            cardNumber = cardNumber, cardHolderName = cardHolderName, bankName = bankName,
            scannedExpDate = scannedExpDate, scannedEmbossedName = scannedEmbossedName)
    }

    /**
     * Any two card targets match as accounts, whatever accounts or numbers they hold.
     */
    override fun isSameAccount(other: TargetAccount?) = other is InternationalByCard

    override val isAccountEnabled: Boolean
        get() = account.isChangeable

    /**
     * Needs the same holder name, card number and currency code; two null currencies count as
     * equal codes.
     */
    override fun isSameRequisite(other: TargetAccount?) = other is InternationalByCard &&
            cardHolderName == other.cardHolderName &&
                cardNumber == other.cardNumber &&
                currency?.code == other.currency?.code

    // The scanned card data is not written to the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(account, flags)
        dest.writeString(cardNumber)
        dest.writeString(cardHolderName)
        dest.writeString(requisiteInputMethod)
        dest.writeParcelable(currency, flags)
        // The booleans are written as 1 or 0 ints.
        dest.writeInt(if (showCardHolderField) 1 else 0)
        dest.writeInt(if (showMessageField) 1 else 0)
        dest.writeTypedList(patterns)
        dest.writeString(message)
        dest.writeString(bankName)
    }

    companion object {
        @JvmField val CREATOR = TypedParcelCreator(1) as Parcelable.Creator<InternationalByCard>
    }
}
