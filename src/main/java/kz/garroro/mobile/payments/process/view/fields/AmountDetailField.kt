/*
 * Shows an amount input fixed to two fraction digits, with a "₸" suffix, a label and an optional
 * description. It reports error state through ErrorDisplay by swapping the root view's background
 * between an active drawable and an error drawable. Every value the input reports goes to
 * valueChangedCallback, and the active background is then restored.
 */
package kz.garroro.mobile.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.focus.ErrorDisplay
import java.math.BigDecimal
import kz.garroro.mobile.core_common.view.widgets.NumericEditText

class AmountDetailField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0), ErrorDisplay<BigDecimal> {

    /**
     * This block must run before the property initializers below, because their findViewById and
     * getChildAt lookups need the inflated children. Kotlin runs init blocks and initializers in
     * declaration order.
     */
    init {
        inflate(context, R.layout.complex_payment_field_layout, this)
        // A tap anywhere on the row focuses the input. The lambda only runs on a click, so it can
        // use amount, which is assigned further down.
        setOnClickListener {
            amount.requestFocus()
        }
    }

    private val container = findViewById<View>(R.id.container)
    /**
     * These lookups go by position. The layout must keep the data view as the first child, and the
     * amount row's children in the order label, input, currency; otherwise the casts throw.
     */
    private val dataView = getChildAt(0) as ViewGroup
    private val amountLineLinearLayout = dataView.getChildAt(0) as ViewGroup
    internal val amount = amountLineLinearLayout.getChildAt(1) as NumericEditText
    private val amountLabel: TextView
    private val amountDescription: TextView

    var valueChangedCallback: ((BigDecimal) -> Unit)? = null

    init {
        amount.setFractionDigits(2)
        // clear() runs after the callback, so an error background set earlier disappears as soon
        // as the user changes the value.
        amount.setOnValueChangedCallback { value ->
            valueChangedCallback?.invoke(value)
            clear()
        }
        (amountLineLinearLayout.getChildAt(2) as TextView).text = "₸"

        amountLabel = amountLineLinearLayout.getChildAt(0) as TextView
        amountDescription = dataView.getChildAt(1) as TextView

        amountLabel.setTextColor(ContextCompat.getColor(context, R.color.colorDividerGray))
        amountDescription.setTextColor(ContextCompat.getColor(context, R.color.colorGrayWhite60))
    }

    override fun setFieldValue(value: BigDecimal?) {
        // A null value is displayed as zero.
        amount.setFieldValue(value ?: BigDecimal.ZERO)
    }

    override fun getFieldValue(): BigDecimal = BigDecimal.ZERO

    /**
     * A null description hides the view with GONE, which also frees its space; a non-null one
     * shows it again.
     */
    fun setAmountDescription(description: String?) {
        description?.let {
            amountDescription.visibility = View.VISIBLE
            amountDescription.text = description
        } ?: run {
            amountDescription.visibility = View.GONE
        }
    }

    // The background is set on the root view in clear() and setError().
    override fun setBackground(resourceId: Int) {
    }

    fun setDecimalSymbolsCount(number: Int) {
        amount.decimalSymbolsCount = number
    }

    override fun clear() {
        rootView.setBackgroundResource(R.drawable.data_container_rounded_active)
    }

    /**
     * Only the inner input is toggled.
     */
    override fun setEnabled(enabled: Boolean) {
        amount.isEnabled = enabled
    }

    override fun setError(message: String?) {
        rootView.setBackgroundResource(R.drawable.data_container_rounded_error)
    }

    /**
     * A null label leaves the current text unchanged.
     */
    fun setLabel(label: String?) {
        label?.let {
            amountLabel.text = it
        }
    }
}
