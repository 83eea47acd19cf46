/*
 * Sealed base for transfer sources that appear as a recipient entry and travel in parcels:
 * subclasses supply the account fields, and the recipient title and subtitle come from accountId
 * and accountTitle.
 */
package app.transfer.model3

import android.os.Parcelable
import app.currency2.Currency
import app.model16.AccountType
import app.model16.BankAccount

/**
 * A transfer source that is shown as a recipient and can be parcelled.
 */
sealed class SourceAccount
        : SmpRecipient, Parcelable {

    // Final, so every subclass parcels with a contents flag of 0.
    final override fun describeContents(): Int {
        return 0
    }

    // Null when the subclass has no account id.
    override fun getTitle(): String? = accountId

    override fun getSubtitle(): String? = accountTitle

    abstract val details: ServerSourceAccount

    abstract val bankAccount: BankAccount

    abstract val accountId: String?

    abstract val accountTitle: String?

    abstract val currency: Currency

    abstract val requisiteInputMethod: String?

    abstract val isFrozen: Boolean

    abstract val valid: Boolean

    abstract val accountType: AccountType
}
