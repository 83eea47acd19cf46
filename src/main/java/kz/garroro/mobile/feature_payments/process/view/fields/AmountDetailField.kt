/*
 * Amount input row for a payment form. It inflates widget_amount_detail_field and finds its views
 * by child position: the first child group holds another group with label (0), numeric editor (1)
 * and a currency sign set to the tenge symbol (2), plus the description (1). Numeric edits go
 * straight to onValueChanged, while setError and clear switch the rootView background between an
 * error and a normal drawable. Any change to the layout's nesting breaks these casts.
 */
package kz.garroro.mobile.feature_payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.focus.ErrorDisplay as FormField
import kz.garroro.mobile.R
import kz.garroro.mobile.core_common.view.widgets.NumericEditText
import java.math.BigDecimal

class AmountDetailField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0), FormField<BigDecimal> {

    lateinit var amount: NumericEditText
    lateinit var amountLabel: TextView
    lateinit var amountDescription: TextView

    var onValueChanged: ((BigDecimal) -> Unit)? = null

    init {
        View.inflate(context, R.layout.widget_amount_detail_field, this)
        // An empty listener still makes the row clickable, so taps on it are consumed here.
        setOnClickListener { }
        findViewById<View>(R.id.root_view)

        // The editor is the second child of the inner group.
        amount = (getChildAt(0) as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(1) as NumericEditText }
        with(amount) {
            setFractionDigits(2)
            setOnValueChangedCallback {
                onValueChanged?.invoke(it)
            }
        }

        ((getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).let {
            (it as TextView).text = "\u20b8"
        }
        amountLabel = ((getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        amountDescription = (getChildAt(0) as ViewGroup).getChildAt(1) as TextView

        amountLabel.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        amountDescription.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
    }

    override fun getFieldValue(): BigDecimal = BigDecimal.ZERO

    override fun setFieldValue(value: BigDecimal?) {
        // A null value is shown as zero.
        amount.setFieldValue(value ?: BigDecimal.ZERO)
    }

    /**
     * Null hides the description row entirely; a non-null text shows it again.
     */
    fun setAmountDescription(description: String?) {
        if (description != null) {
            amountDescription.visibility = VISIBLE
            amountDescription.text = description
        } else {
            amountDescription.visibility = GONE
        }
    }

    fun setDecimalSymbolsCount(fraction: Int) {
        amount.decimalSymbolsCount = fraction
    }

    /**
     * Null keeps whatever label is already shown.
     */
    fun setLabel(label: String?) {
        if (label != null) {
            amountLabel.text = label
        }
    }

    /**
     * Only the editor is toggled; super is not called, so the row itself keeps its enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        amount.isEnabled = enabled
    }

    override fun setError(message: String?) {
        // The message is not displayed; the error shows only as a background change.
        rootView.setBackgroundResource(2131231044)
    }

    override fun clear() {
        // Restores the normal field background on the same view setError changes.
        rootView.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    /**
     * Empty, so background requests through this interface method change nothing.
     */
    override fun setBackground(resId: Int) {}
}
