/*
 * Shows one taxed bill line as four text views: a header label, a usage text, and tax and amount
 * values formatted as KZT currency. Each setter ignores null, so the text set earlier stays in
 * place.
 */
package app.ui.fields

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import java.math.BigDecimal

class BillTaxedCalculationDetailField : LinearLayout {
    /**
     * These four views are lateinit and must be assigned before any setter runs, or reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var detailHeaderView: TextView
    lateinit var usageView: TextView
    lateinit var taxView: TextView
    lateinit var amountView: TextView

    constructor(context: Context?) : super(context)

    open fun setAmount(amount: BigDecimal?) {
        if (amount != null) {
            amountView.text = CurrencyFormatter.formatCurrency(amount, Currency.KZT, false)
        }
    }

    open fun setLabel(label: String?) {
        if (label != null) {
            detailHeaderView.text = label
        }
    }

    open fun setTax(taxAmount: BigDecimal?) {
        if (taxAmount != null) {
            taxView.text = CurrencyFormatter.formatCurrency(taxAmount, Currency.KZT, false)
        }
    }

    open fun setUsage(usage: String?) {
        if (usage != null) {
            usageView.text = usage
        }
    }
}
