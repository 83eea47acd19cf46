/*
 * Shows a labelled money amount, with the text set directly on two views of the inflated layout.
 * setTitle and setAmount are independent and can be called in any order.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.databinding.TransfersAmountWidgetBinding
import kz.garroro.mobile.utils.formatAmount

class AmountWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = TransfersAmountWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.amountLabel.text = title
    }

    /**
     * Formatting is delegated to formatAmount; currency defaults to KZT and trailing zeros are
     * kept unless stripTrailingZeros is true.
     */
    fun setAmount(amount: BigDecimal, currency: Currency = Currency.KZT, stripTrailingZeros: Boolean = false) {
        binding.amount.text = amount.formatAmount(currency, stripTrailingZeros)
    }

}
