/*
 * Shows a block of calculation details: a header followed by usage, tax and amount values,
 * inflated from widget_bill_taxed_calculation_detail. The value views are found by child position
 * when the view is built, and the setters then fill them. A null argument leaves the previous text
 * in place. Only the programmatic constructor can pass READONLY, which gives the values container
 * a disabled background.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.utils.formatAmount

class BillTaxedCalculationDetailField : LinearLayout {

    private lateinit var detailHeaderView: TextView
    private lateinit var usageView: TextView
    private lateinit var taxView: TextView
    private lateinit var amountView: TextView

    constructor(context: Context, editMode: EditMode) : super(context) {
        initializeView(context, editMode)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    ) {
        // No edit mode is passed here, so a view created through this constructor never gets the
        // disabled background.
        initializeView(context)
    }

    fun initializeView(context: Context, editMode: EditMode? = null) {
        inflate(context, R.layout.widget_bill_taxed_calculation_detail, this)
        orientation = VERTICAL

        // The header is child 0. Child 2 is a container whose rows at indices 0, 2 and 4 each hold
        // their value TextView at index 1.
        with(getChildAt(0)) {
            detailHeaderView = this as TextView
        }

        with(getChildAt(2)) {
            with(this as LinearLayout) {
                usageView = (getChildAt(0) as LinearLayout).getChildAt(1) as TextView
                taxView = (getChildAt(2) as LinearLayout).getChildAt(1) as TextView
                amountView = (getChildAt(4) as LinearLayout).getChildAt(1) as TextView
                // READONLY tints only the inner values container, not the header.
                if (editMode == EditMode.READONLY) {
                    this.setBackgroundColor(
                            ContextCompat.getColor(
                                    context,
                                    R.color.colorSecondaryBackgroundDisabled
                            )
                    )
                }
            }
        }
    }

    fun setLabel(label: String?) {
        // Each setter here skips null, so earlier text or layout defaults stay on screen.
        label?.let { detailHeaderView.text = it }
    }

    fun setUsage(usage: String?) {
        usage?.let { usageView.text = it }
    }

    fun setTax(tax: String?) {
        tax?.let { taxView.text = it }
    }

    fun setAmount(amount: BigDecimal?) {
        amount?.let {
            // Always formatted as KZT, whatever the bill's other data.
            amountView.text = it.formatAmount(Currency.KZT)
        }
    }
}
