/*
 * Presents the bonus row: a formatted bonus amount and a switch whose changes go to
 * onCheckedChange. OpayAccountsWidget reads this switch through the public binding to choose which
 * payment section to show.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import binding.OpayBonusWidgetBinding
import java.math.BigDecimal
import kz.garroro.mobile.R
import money.MoneyFormat
import money.MoneyFormatter

class OpayBonusWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding = OpayBonusWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    private var balance : BigDecimal? = null

    var onCheckedChange: ((Boolean) -> Unit)? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.opay_white))
        // The listener fires whenever the checked state actually changes, including through
        // setIsChecked, not only on user taps.
        binding.bonusUsageSwitch.setOnCheckedChangeListener { compoundButton, b ->
            onCheckedChange?.invoke(b)
        }
    }

    fun setAmount(amount: BigDecimal?) {
        // The amount is negated, so using 500 bonus shows as -500 in the bonus format.
        binding.amount.text = MoneyFormatter.format(
            amount?.negate(),
            MoneyFormat.BONUS,
            false
        )
    }

    fun setAmountText(amount: String) {
        binding.amount.text = amount
    }

    fun setIsChecked(checked: Boolean) {
        binding.bonusUsageSwitch.isChecked = checked
    }

    /**
     * An unclickable switch ignores taps, while setIsChecked can still change it.
     */
    fun setSwitchIsClickable(clickable: Boolean) {
        binding.bonusUsageSwitch.isClickable = clickable
    }

    fun setBalance(balance: BigDecimal?) {
        this.balance = balance
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
