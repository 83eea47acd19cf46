package app.form

import app.currency2.CurrencyFormatter
import java.math.BigDecimal

/**
 * Holds the bonus and payable amounts derived from data and notifies listeners whenever they are
 * recomputed.
 */
class BillingController(val data: BillingData) {
    var payableAmount: BigDecimal = BigDecimal.ZERO
        private set
    var bonusAmount: BigDecimal = BigDecimal.ZERO
        private set
    internal val changeListeners = ArrayList<(() -> Unit)>()
    private val bonusEnabledListeners = ArrayList<(() -> Unit)>()
    internal val accountValidListeners = ArrayList<((Boolean) -> Unit)>()

    init {
        recalculate()
    }

    private fun recalculate() {
        val bonusAmount = if (this.data.bonusAllowed) {
            if (this.data.bonusEnabled) {
                // the bonus never covers more than the amount itself
                val availableAmount = this.data.bonusAccount?.availableAmount ?: BigDecimal.ZERO
                // Example: amount 100 with 30 available gives a bonus of 30; with 150 available
                // the bonus is capped at 100.
                if (availableAmount < this.data.amount) availableAmount else this.data.amount
            } else {
                BigDecimal.ZERO
            }
        } else {
            BigDecimal.ZERO
        }

        this.bonusAmount = bonusAmount
        // Payable is never negative: amount 100 minus bonus 30 gives 70, and a negative amount
        // yields 0.
        this.payableAmount = CurrencyFormatter.max(
            this.data.amount.subtract(bonusAmount), BigDecimal.ZERO
        )

        changeListeners.forEach { listener ->
            listener()
        }
    }

    /**
     * True only when the bonus equals the amount by value, so 100 and 100.00 count as covered.
     */
    fun isBonusCovered(): Boolean {
        return data.bonusEnabled && this.bonusAmount.compareTo(data.amount) == 0
    }

    /**
     * An account is optional when the bonus covers the whole amount ([isBonusCovered]); the older
     * ProcessController's account check accepts a missing account on the same condition.
     */
    fun isAccountOptional(): Boolean = isBonusCovered()

    fun setAccountValid(value: Boolean) {
        data.accountValid = value
        accountValidListeners.forEach { (it)(value) }
    }

    fun setAmount(value: BigDecimal) {
        data.amount = value
        recalculate()
    }

    /** The billing data ([data]) under the name the newer payment flow reads it by. */
    val billing: BillingData
        get() = data

    /** [setAmount] under the name the newer payment flow (app.form.PaymentFlow) calls it by. */
    fun updateAmount(value: BigDecimal) = setAmount(value)

    /**
     * The amount input's update state: whether an amount change is being applied and the amount
     * still waiting for it. The sum input's value callback (permissions.CallbackHandler kind 23)
     * clears both once it has applied the typed amount.
     */
    class UpdateState {
        var isUpdating: Boolean = false
        var pendingAmount: BigDecimal? = null
    }

    val state = UpdateState()

    fun setBonusEnabled(value: Boolean) {
        data.bonusEnabled = value
        recalculate()
        // Bonus listeners run after recalculate, so they already see the new amounts.
        bonusEnabledListeners.forEach { listener ->
            listener()
        }
    }

    fun addChangeListener(listener: () -> Unit) {
        changeListeners.add(listener)
        // A new listener is called once at once so it starts from the current amounts.
        listener()
    }

    fun removeChangeListener(listener: () -> Unit) {
        changeListeners.remove(listener)
    }

    /**
     * [addChangeListener] under the name PaymentFlow's "@amount" CLEAR dependency registers by (the older
     * ProcessController subscribes the same reset with billing.subscribe, which also calls the listener at once).
     */
    fun addListener(listener: () -> Unit) = addChangeListener(listener)
}
