/*
 * Wraps a numeric amount input in a tappable card. The constructor inflates a layout, then finds
 * the label, numeric input, currency suffix and description by their child positions. Each edit in
 * the numeric input goes to the one registered callback, as an event whose source is this field.
 * Tapping the card opens the keyboard only while the input is enabled, and error state swaps the
 * root view's background drawable.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.view.showKeyboard
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.view.widgets.NumericEditText

class AmountDetailField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), EditableField<AmountDetailField, BigDecimal> {

    /**
     * The lateinit views are assigned only inside initView, so reading any of them before this
     * block finishes throws UninitializedPropertyAccessException.
     */
    init {
        initView(context)
    }

    private lateinit var root: View
    private lateinit var amountDescription: TextView
    private lateinit var amountSuffix: TextView
    private lateinit var amount: NumericEditText
    private lateinit var amountLabel: TextView

    private var valueChangedCallback: ((ValueChangedEvent<AmountDetailField, BigDecimal>) -> Unit)? = null

    override fun getFieldValue(): BigDecimal {
        return BigDecimal.ZERO
    }

    override fun setFieldValue(value: BigDecimal?) {
        amount.setFieldValue(value ?: BigDecimal.ZERO)
    }

    fun initView(context: Context) {
        val v = inflate(context, R.layout.widget_amount_detail_field, this) as AmountDetailField
        // Tapping anywhere on the field opens the keyboard while the input is enabled
        v.setOnClickListener {
            // post queues the check on the view's message queue, so it runs after the click has
            // been handled rather than inside the listener.
            post {
                if (amount.isEnabled) {
                    showKeyboard()
                }
            }
        }
        root = v.findViewById(R.id.root_view)
        // These position-based casts depend on the layout's structure: the first child holds the
        // label (0), input (1) and suffix (2), and the second child is the description. Reordering
        // the layout breaks them.
        val container = v.getChildAt(0) as ViewGroup
        val amountContainer = container.getChildAt(0) as ViewGroup
        amount = amountContainer.getChildAt(1) as NumericEditText
        // Two fraction digits is the starting setting, and setDecimalSymbolsCount can change the
        // input's decimals later.
        amount.setFractionDigits(2)
        amount.onValueChanged {
            // Passing this as the source means listeners see the AmountDetailField rather than the
            // inner NumericEditText.
            valueChangedCallback?.invoke(ValueChangedEvent(this, it.value))
        }
        amountSuffix = amountContainer.getChildAt(2) as TextView
        amountSuffix.text = Currency.KZT.value
        amountLabel = amountContainer.getChildAt(0) as TextView
        amountDescription = container.getChildAt(1) as TextView
        amountLabel.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
        amountDescription.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
    }

    override fun onValueChanged(callback: (ValueChangedEvent<AmountDetailField, BigDecimal>) -> Unit) {
        // Each call replaces the previous callback, so only the last one registered receives
        // events.
        valueChangedCallback = callback
    }

    override fun setError(message: String?) {
        rootView.setBackgroundResource(R.drawable.error_border)
    }

    override fun clearError() {
        rootView.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    fun setAmountDescription(description: String?) {
        if (description != null) {
            amountDescription.visibility = View.VISIBLE
            amountDescription.text = description
        } else {
            // GONE rather than INVISIBLE, so a missing description takes up no space in the card.
            amountDescription.visibility = GONE
        }
    }

    fun setLabel(label: String?) {
        // A null label leaves the previous text in place instead of clearing it.
        if (label != null) {
            amountLabel.text = label
        }
    }

    fun setDecimalSymbolsCount(fraction: Int) {
        amount.setDecimalSymbolsCount(fraction)
    }


    /**
     * Only the inner input is toggled, and because the click listener checks amount.isEnabled,
     * disabling also stops taps from opening the keyboard.
     */
    override fun setEnabled(enabled: Boolean) {
        amount.isEnabled = enabled
    }
}
