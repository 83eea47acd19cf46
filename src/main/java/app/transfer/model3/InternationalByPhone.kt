/*
 * Holds a transfer target reached by phone number under a country phone pattern, with an optional
 * bank chosen from a list. Validity comes from applying the number to the pattern's mask, and
 * toPaymentDetails builds the phone number sent to the server from the pattern's country code and
 * the number's digits. No other target is ever reported as the same requisite.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.common.TextUtils2
import app.currency2.Currency
import app.model16.BankAccount
import app.parcel9.BankRates
import app.ui.widgets.MaskFormatter

data class InternationalByPhone(
    override val account: BankAccount,
    val phoneNumber: String? = null,
    override val requisiteInputMethod: String? = null,
    override val currency: Currency? = null,
    val pattern: PhonePattern? = null,
    val selectedBank: BankRates? = null,
    val bankList: List<BankRates> = emptyList()
) : TargetAccount() {

    /**
     * The mask comes from the pattern, so the same number can pass or fail depending on the chosen
     * pattern.
     */
    override val isValid: Boolean
        get() {
            val m = MaskFormatter(pattern?.mask)
            m.applyText(phoneNumber)
            return m.isFilled
        }

    /**
     * Needs matching account id and type, and the other target must also be a phone target.
     */
    override fun isSameAccount(other: TargetAccount?) = account.accountId == other?.accountId &&
            account.accountType == other?.accountNumber &&
            other is InternationalByPhone

    override val accountNumber: String
        get() = account.accountType

    override val accountId: String?
        get() = account.accountId

    override val isAccountEnabled: Boolean
        get() = account.isChangeable

    /**
     * Always false, so no phone target counts as a duplicate requisite.
     */
    override fun isSameRequisite(other: TargetAccount?) = false

    /**
     * For example, country code " +7 " becomes "7" and "(912) 345-67-89" becomes "9123456789"
     * before both go to TextUtils2.concat2.
     */
    override fun toPaymentDetails(paymentCurrency: Currency?): ServerTargetAccount {
            val a = account
            return ServerTargetAccount(a.accountId, a.accountType,
                paymentCurrency ?: currency,
                phoneNumber = TextUtils2.concat2(
                    pattern?.countryCode?.trim()?.removePrefix("+"),
                    phoneNumber?.replace("[^\\d]".toRegex(), "")
                ),
                bankName = selectedBank?.bankName)
        }

    /**
     * Every constructor field is written, in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(account, flags)
        dest.writeString(phoneNumber)
        dest.writeString(requisiteInputMethod)
        dest.writeParcelable(currency, flags)
        dest.writeParcelable(pattern, flags)
        dest.writeParcelable(selectedBank, flags)
        dest.writeTypedList(bankList)
    }

    companion object {
        @JvmField
        val CREATOR = TypedParcelCreator(2) as Parcelable.Creator<InternationalByPhone>
    }
}
