package app.transfer.model3

import android.os.Parcelable
import app.currency2.Currency
import app.model16.BankAccount

/**
 * A transfer target; the server form depends on the currency passed in.
 */
abstract class TargetAccount
        : SmpRecipient, Parcelable {

    final override fun describeContents(): Int {
        return 0
    }

    override fun getTitle(): String? = accountId

    override fun getSubtitle(): String? = accountNumber

    abstract val account: BankAccount

    abstract val currency: Currency?

    abstract val accountId: String?

    abstract val accountNumber: String

    abstract val requisiteInputMethod: String?

    abstract val isAccountEnabled: Boolean

    abstract val isValid: Boolean

    abstract fun toPaymentDetails(resultCurrency: Currency?): ServerTargetAccount

    /**
     * Compare with isSameRequisite, which is a separate and possibly stricter match.
     */
    abstract fun isSameAccount(other: TargetAccount?): Boolean

    abstract fun isSameRequisite(other: TargetAccount?): Boolean
}
