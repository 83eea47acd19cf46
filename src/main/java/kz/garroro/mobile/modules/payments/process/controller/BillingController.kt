/*
 * Splits a payment amount between a bonus account and a selected account, keeping the state in the
 * shared BillingData. Setting the amount or the bonus toggle recomputes the split through
 * distributeAmount, which notifies the general listeners. Changes to the bonus toggle and to
 * account validity each also notify their own listener list. setData picks accounts from a list,
 * and getAccountInfo packs the split and the chosen account or card into an AccountInfo.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType


class BillingController(val data: BillingData) {

    /**
     * Read only by getAccountInfo, and only when selectedAccount is non-null.
     */
    var externalCard: ExternalCardInfo? = null

    private val listeners = ArrayList<() -> Unit>()
    private val bonusListeners = ArrayList<() -> Unit>()
    private val accountListeners = ArrayList<(Boolean) -> Unit>()

    var bonusAccount: BankAccount?
        get() = data.bonusAccount
        set(value) {
            // Unlike the other setters, this one neither recomputes the split nor notifies anyone.
            // setData covers this by calling distributeAmount at its end.
            data.bonusAccount = value
        }

    var selectedAccount: BankAccount?
        get() = data.selectedAccount
        set(value) {
            data.selectedAccount = value
            fireValueChanged()
        }

    /**
     * Определяет активность количества бонусов для списания:
     * false - Бонусы не списываются
     * true - Бонусы списываются
     */
    var bonusEnabled: Boolean
        get() = data.bonusEnabled
        set(value) {
            data.bonusEnabled = value
            // The split is recomputed before bonus listeners run, so they read the updated
            // bonusAmount.
            distributeAmount()
            fireBonusToggleValueChanged()
        }

    var amount: BigDecimal
        get() = data.amount
        set(value) {
            data.amount = value
            distributeAmount()
        }

    /**
     * The remainder charged to the selected account. Both this and bonusAmount are overwritten on
     * every distributeAmount call.
     */
    var selectedAmount: BigDecimal = ZERO

    var bonusAmount: BigDecimal = ZERO

    init {
        // This block must stay below the ZERO initializers above. Kotlin runs initializers in
        // order, so placing it earlier would let ZERO overwrite the computed split.
        distributeAmount()
    }

    val fee: BigDecimal
        get() = data.fee

    val amountFraction: Int
        get() = data.amountFraction

    // listeners
    fun subscribe(listener: () -> Unit) {
        listeners.add(listener)
        // Invoked at once so a new subscriber sees the current state without waiting for a change.
        listener()
    }

    fun unsubscribe(listener: () -> Unit) {
        listeners.remove(listener)
    }

    private fun fireValueChanged() {
        listeners.forEach { it.invoke() }
    }

    fun subscribeToAccount(listener: (Boolean) -> Unit) {
        accountListeners.add(listener)
    }

    fun unsubscribeFromAccount(listener: (Boolean) -> Unit) {
        accountListeners.remove(listener)
    }

    private fun fireAccountStatusChanged(isChanged: Boolean) {
        accountListeners.forEach { it.invoke(isChanged) }
    }

    fun subscribeBonusToggle(listener: () -> Unit) {
        bonusListeners.add(listener)
    }

    fun unsubscribeBonusToggle(listener: () -> Unit) {
        bonusListeners.remove(listener)
    }

    private fun fireBonusToggleValueChanged() {
        bonusListeners.forEach { it.invoke() }
    }
    // listeners

    var isAccountValid: Boolean
        get() = data.isAccountValid
        set(value) {
            data.isAccountValid = value
            fireAccountStatusChanged(value)
        }

    fun setData(bankAccounts: List<BankAccount>) {
        // Without a BONUS entry, bonusAccount becomes null and no bonus can be applied.
        bonusAccount = bankAccounts.firstOrNull { it.type == BankAccountType.BONUS }
        // Only the first default account counts. A default bonus account turns the toggle on; any
        // other default becomes the selected account.
        bankAccounts.firstOrNull { it.isDefault == true }?.let {
            if (it.type == BankAccountType.BONUS) {
                bonusEnabled = true
            } else {
                selectedAccount = it
            }
        }
        distributeAmount()
    }

    /**
     * compareTo ignores scale, so an amount of 100 equals a bonus amount of 100.00.
     */
    fun isPayOnlyWithBonus(): Boolean = bonusEnabled && bonusAmount.compareTo(amount) == 0

    private fun distributeAmount() {
        bonusAmount = if (data.bonusAllowed && bonusEnabled) {
            val maxBonusAmount = bonusAccount?.availableAmount ?: ZERO
            // With amount 100 and 30 available, bonusAmount is 30 and selectedAmount 70. With 150
            // available, bonusAmount is 100 and selectedAmount 0.
            kz.garroro.mobile.utils.min(amount, maxBonusAmount)
        } else {
            ZERO
        }

        selectedAmount = kz.garroro.mobile.utils.max(amount.subtract(bonusAmount), ZERO)
        fireValueChanged()
    }

    fun isEnoughFundInAcc(account: BankAccount): Boolean {
        val accountAmount: BigDecimal = account.availableAmount
        if (bonusEnabled) {
            val availableBonuses: BigDecimal = bonusAccount?.availableAmount ?: ZERO
            // This uses the full bonus balance and ignores data.bonusAllowed. With amount 100 and
            // 30 in bonuses, the account needs 70.
            val amountToPay: BigDecimal = amount.subtract(availableBonuses)
            if (accountAmount.compareTo(amountToPay) >= 0) {
                return true
            }
        } else if (accountAmount.compareTo(amount) >= 0) {
            return true
        }
        return false
    }

    fun getAccountInfo(): AccountInfo {
        val info = AccountInfo()
        info.accountAmount = selectedAmount
        info.bonusAmount = bonusAmount
        if (selectedAccount != null) {
            var accountCode: Int? =
                if (selectedAccount?.type == BankAccountType.NEW_EXTERNAL_CARD) -1 else selectedAccount?.code
            info.accountCode = accountCode
            // Card details replace the account code, and bonusAmount is cleared to null.
            if (externalCard != null) {
                info.accountCode = -1
                info.externalCardCVV = externalCard?.externalCardCVV
                info.externalCardExpire = externalCard?.externalCardExpire
                info.externalCardNumber = externalCard?.externalCardNumber
                info.bonusAmount = null
            }
        }
        return info
    }

}
