/*
 * Models a QR transfer target whose Parcelable code @Parcelize generates from the account and
 * input method, and every other value is read from the account.
 */
package app.transfer.model3

import app.currency2.Currency
import app.model16.BankAccount
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoldByQr (
    override val account: BankAccount,
    override val requisiteInputMethod: String?
) : TargetAccount() {
    /**
     * Fixed at true, so isValid is always true.
     */
    val qrSupported = true

    override val accountId: String?
        get() = account.accountId

    override val accountNumber: String
        get() = account.accountType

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
        get() = qrSupported

    override fun isSameRequisite(other: TargetAccount?): Boolean {
        return isSameAccount(other) && account.currency.code == other?.currency?.code
    }

    override fun isSameAccount(other: TargetAccount?): Boolean {
        // Not type-checked, so any target with the same id and type matches. A null other gives
        // false because accountNumber is non-null.
        return accountId == other?.accountId && accountNumber == other?.accountNumber
    }
}
