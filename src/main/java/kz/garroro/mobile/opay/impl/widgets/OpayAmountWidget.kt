/*
 * Shows a payable total with a caption, inflating opay_amount_widget and keeping the two text
 * views found there, which the setters update.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import java.math.BigDecimal
import kz.garroro.mobile.R
import money.MoneyFormat
import money.MoneyFormatter
import styles.AmountStyles

class OpayAmountWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val amountView: TextView?
    private val amountLabelView: TextView?

    init {
        val view = inflate(context, R.layout.opay_amount_widget, this)

        context.theme.obtainStyledAttributes(attrs, AmountStyles.ATTRS, 0, 0).use { styledAttrs ->
            styledAttrs.getBoolean(1, false)
        }

        amountView = view.findViewById(R.id.amount_total)
        amountLabelView = view.findViewById(R.id.amount_label)
    }

    fun setAmount(totalAmount: BigDecimal?) {
        // Negative totals are clamped to zero before formatting, e.g. -150 shows as 0; a null
        // total is passed on to MoneyFormatter unchanged.
        amountView?.text = MoneyFormatter.format(totalAmount?.max(BigDecimal.ZERO), MoneyFormat.AMOUNT, true)
    }

    fun setAmountLabel(label: String) {
        amountLabelView?.text = label
    }
    /**
     * Shows a ready-made string as it is, without clamping or formatting.
     */
    fun setAmount(totalAmount: String) {
        amountView?.text = totalAmount
    }
}
