/*
 * Transfer target that pairs a BankAccount with a phone number, a selected bank and a phone
 * pattern. The id, number, currency and enabled flag are all read from the wrapped account.
 * Validity depends on the phone number filling the pattern's mask. toPaymentDetails packs the
 * account fields and the phone into a ServerTargetAccount.
 */
package app.transfer.model3

import app.currency2.Currency
import app.model16.BankAccount
import app.ui.widgets.MaskFormatter
import kotlinx.parcelize.Parcelize
import smp.data.SmpPhoneClientData

@Parcelize
data class SMPByPhone(override val account: BankAccount,
                               override val requisiteInputMethod: String?,
                               val phoneNumber: String?,
                               val selectedBank: SmpPhoneClientData?,
                               val pattern: PhonePattern?,
                               val placeholder: String?,
                               val banksQuantity: Int): TargetAccount() {

    override val accountId: String? get() {
        return account.accountId
    }

    override val accountNumber: String get() {
        return account.accountType
    }
    override val currency: Currency? get() {
        return account.currency
    }

    override val isAccountEnabled: Boolean get() {
        return account.isChangeable
    }

    /**
     * A fresh MaskFormatter is built on each read, so the result always reflects the current
     * phoneNumber and pattern.
     */
    override val isValid: Boolean get() {
        return MaskFormatter(pattern?.mask).apply {
            applyText(phoneNumber)
        }.isFilled
    }

    override fun toPaymentDetails(currency: Currency?): ServerTargetAccount {
        return ServerTargetAccount(
            productId = account.accountId,
            type = account.accountType,
            currency = account.currency,
            phoneNumber = phoneNumber
        )
    }

    /**
     * This always returns false, so no other target counts as the same requisite.
     */
    override fun isSameRequisite(other: TargetAccount?): Boolean {
        return false
    }

    /**
     * This matches the other target's accountNumber against accountType, which is what this class
     * itself exposes as accountNumber.
     */
    override fun isSameAccount(other: TargetAccount?): Boolean {
        return account.accountId == other?.accountId &&
                account.accountType == other?.accountNumber
    }
}
