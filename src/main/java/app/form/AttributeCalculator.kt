/*
 * Keeps a payment attribute pack's total in step with its inputs, and builds a tax breakdown and
 * summary text from the same values. Amount, debt, recalculation, penalty and the two meter
 * readings are each wrapped in an observable. Any change to one of them calls recalculate, which
 * re-applies the stored selected flag through setSelected. That writes payableAmount, or zero when
 * the pack is not selected, into totalAmount, which stores it in the pack and notifies every entry
 * of listeners. The property occupants must be assigned before calculateTaxes runs.
 */
package app.form

import android.content.res.Resources
import app.analytics.product.LocaleCode
import app.currency2.Currency
import app.currency2.formatCurrency
import auth.core.LocaleManager
import payments.PaymentsSdk
import java.math.BigDecimal
import java.math.BigInteger

class AttributeCalculator(data: AttributePackData) {

    internal val attributePack: AttributePackData = data

    /**
     * Multiplies every tax threshold in calculateTaxes; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var occupants: BigDecimal

    /**
     * When true, payableAmount keeps a negative sum; when false, the sum is clamped at zero.
     */
    var includeTax = false

    /**
     * Subtracted from each tax threshold after it is scaled by occupants; a threshold never drops
     * below zero.
     */
    var deduction: BigDecimal = BigDecimal.ZERO

    val amount = AttributeObservable(data.amount).apply {
        addListener { recalculate() }
    }

    val debt = AttributeObservable(data.debt).apply {
        addListener { recalculate() }
    }

    internal val recalc = data.recalc?.let {
        AttributeObservable(it).apply {
            addListener { recalculate() }
        }
    }

    internal val penalty = data.penalty?.let {
        AttributeObservable(it).apply {
            addListener { recalculate() }
        }
    }

    internal val currentReadings = data.currentReadings?.let {
        AttributeObservable(it).apply {
            addListener { recalculate() }
        }
    }

    internal val previousReadings = data.previousReadings?.let {
        AttributeObservable(it).apply {
            addListener { recalculate() }
        }
    }

    /**
     * Written only by calculateTaxes, in the same order as attributePack.taxes.
     */
    var taxBreakdown: List<CalculationDetail> = emptyList()
        private set

    /**
     * Each entry is called with this calculator on every totalAmount assignment, even when the
     * value has not changed.
     */
    val listeners = mutableListOf<(AttributeCalculator) -> Unit>()

    /**
     * True while an attribute fails its check (a required one without a positive value, as
     * [AttributeObservable.isValid] tells); FormField then blanks its value.
     */
    val hasError: Boolean
        get() = listOfNotNull(amount, debt, recalc, penalty, currentReadings, previousReadings).any { !it.isValid() }

    private fun recalculate() {
        setSelected(attributePack.selected)
    }

    /**
     * Adds debt, recalculation and penalty, counting each only when it is checked and has a
     * non-null value; missing or unchecked parts count as zero.
     */
    fun getTotalDebt(): BigDecimal {
        val debt = if (debt.data.takeIf { it.checked }?.value != null) debt.data.value else BigDecimal.ZERO
        val recalc = if (recalc?.data.takeIf { it?.checked == true}?.value != null) recalc?.data?.value else BigDecimal.ZERO
        val penalty = if (penalty?.data.takeIf { it?.checked == true }?.value != null) penalty?.data?.value else BigDecimal.ZERO

        return debt
            .add(recalc)
            .add(penalty)
    }

    fun calculateTaxes(): BigDecimal {
        var total = BigDecimal.ZERO
        var sumTax = BigDecimal.ZERO
        val details = mutableListOf<CalculationDetail>()
        // Taxes are walked from the last one down; each takes the part of the readings difference above its threshold.
        for (i in (attributePack.taxes.size - 1) downTo 0) {
            val tax = attributePack.taxes[i]
            val ogFactor = tax.min ?: BigDecimal.ZERO
            // Example: min 50, occupants 2, deduction 0 gives a threshold of 100; with deduction
            // 120 it clamps to 0.
            val taxAmount = (ogFactor * occupants - deduction).max(BigDecimal.ZERO)
            // Example: readings difference 150 and taxes [min 0 value 1, min 50 value 2] with 2
            // occupants. The last tax takes 150-100=50 (amount 100), the first takes 150-50=100
            // (amount 100), so the total is 200.
            val diff = ((readingsDifference - sumTax) - taxAmount).max(BigDecimal.ZERO)
            sumTax += diff
            val value = tax.value
            val amount = diff * value
            details += CalculationDetail().apply {
                usage = diff
                taxValue = value
                this.amount = amount
                this.tax = tax
            }
        }
        // Restores list order so the breakdown lines up with attributePack.taxes.
        details.reverse()

        for (detail in details) {
            total += detail.amount!!
        }

        taxBreakdown = details
        val scale = attributePack.amountFraction
        return total
            .setScale(scale, if (scale == 0 ) BigDecimal.ROUND_UP else BigDecimal.ROUND_HALF_UP)
            .stripTrailingZerosProperly()


    }

    val payableAmount: BigDecimal
        get() {
            // Example: amount 100 and total debt -150 give -50; that stays -50 with includeTax and
            // becomes 0 without it.
            var payable = if (includeTax) {
                amount
                    .data
                    .value
                    .add(getTotalDebt())
            } else {
                (amount
                    .data
                    .value
                    .add(getTotalDebt()))
                    .max(BigDecimal.ZERO)
            }

            val fraction = attributePack.amountFraction
            // Same rounding as calculateTaxes: fraction 0 turns 10.2 into 11, while fraction 2
            // turns 10.005 into 10.01.
            payable = payable.setScale(fraction, if (fraction == 0) BigDecimal.ROUND_UP else BigDecimal.ROUND_HALF_UP)
            return payable

        }

    /**
     * Builds a localized sentence from the selected prefix followed by debt, penalty and
     * recalculation parts. It returns null when none of them is appended. Amounts are always
     * formatted as KZT.
     */
    fun buildSummaryText(resources: Resources): String? {
        val amount = debt.data.value
        var mainAdded = debt.data.checked
        val penalty = penalty?.data?.value ?: BigDecimal.ZERO
        val penaltyChecked = this.penalty?.data?.checked ?: false
        val recalc = recalc?.data?.value ?: BigDecimal.ZERO
        val recalcChecked = this.recalc?.data?.checked ?: false
        var penaltyAdded = false
        var recalcAdded = false
        // The Russian strings need a space after the prefix; the other locales get none here.
        val isRussian = (PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale() == LocaleCode.RU

        val summaryBuilder = StringBuilder(resources.getString(R.string.dtkt_selected_text))

        val currency = Currency.KZT
        if (mainAdded && amount > BigDecimal.ZERO) {
            if (isRussian) {
                summaryBuilder.append(' ')
            }

            summaryBuilder.append(resources.getString(R.string.fee))
            summaryBuilder.append(' ')
            summaryBuilder.append(amount.formatCurrency(currency, false))
        } else if (mainAdded && amount < BigDecimal.ZERO) {
            if (isRussian) {
                summaryBuilder.append(' ')
            }
            summaryBuilder.append(resources.getString(R.string.overpayment))
            summaryBuilder.append(' ')
            summaryBuilder.append((amount + penalty).abs().formatCurrency(currency, false))
        } else {
            // Tells the later parts no debt text was written, so they start without a leading
            // comma.
            mainAdded = false
        }
        if (penaltyChecked && penalty > BigDecimal.ZERO) {
            // A positive penalty is phrased as included with a positive debt, or as standalone
            // losses when the debt is exactly zero.
            if (amount > BigDecimal.ZERO) {
                summaryBuilder.append(if (mainAdded) ", " else " ")
                summaryBuilder.append(resources.getString(R.string.losses_included, penalty.formatCurrency(currency, false)))
            } else if (amount.compareTo(BigDecimal.ZERO) == 0) {
                if (isRussian) {
                    summaryBuilder.append(" ")
                }
                summaryBuilder.append(resources.getString(R.string.losses, penalty.formatCurrency(currency, false)))
            }
            penaltyAdded = true
        }

        // A recalculation of either sign is shown as long as it is checked and non-zero.
        if (recalcChecked && recalc.compareTo(BigDecimal.ZERO) != 0) {
            summaryBuilder.append(if (mainAdded || penaltyAdded) ", " else (if (isRussian) " " else ""))
            summaryBuilder.append(resources.getString(R.string.recalculation))
            summaryBuilder.append(" ")
            summaryBuilder.append(recalc.formatCurrency(currency, false))
            recalcAdded = true
        }

        return if (mainAdded || penaltyAdded || recalcAdded) summaryBuilder.toString() else null
    }

    /**
     * Missing readings count as zero, and a drop clamps to zero: 120 after 100 gives 20, while 90
     * after 100 gives 0.
     */
    val readingsDifference: BigDecimal
        get() {
            val currentReadings = currentReadings?.data?.value ?: BigDecimal.ZERO
            val previousReadings = previousReadings?.data?.value ?: BigDecimal.ZERO
            return (currentReadings - previousReadings).max(BigDecimal.ZERO)
        }

    /**
     * Stores the flag in the pack before computing, so later recalculations reuse it.
     */
    fun setSelected(selectedValue: Boolean) {
        attributePack.selected = selectedValue
        val total = if (selectedValue) payableAmount else BigDecimal.ZERO
        totalAmount = total
    }

    var totalAmount: BigDecimal
        get() = attributePack.totalAmount
        set(value) {
            attributePack.totalAmount = value
            for (listener in listeners) {
                listener(this)
            }
        }

    private fun BigDecimal.stripTrailingZerosProperly(): BigDecimal {
        // A zero value always comes back with scale 0.
        return if (this.signum() == 0) {
            BigDecimal(BigInteger.ZERO, 0)
        } else {
            this.stripTrailingZeros()
        }
    }

}
