/*
 * A compound numeric input that inflates a frame holding a TextInputLayout with a NumericEditText,
 * then a separator line and a description text, and exposes the edit text's BigDecimal value
 * through the field interfaces. Construction runs initView before readAttributes, because the
 * attribute reads write into views that inflation binds. Value and focus events from the edit text
 * are rewrapped with this field as their source and passed to at most one registered callback of
 * each kind. Errors show as a swapped frame background plus a visible description.
 */
package kz.garroro.mobile.view.fields

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import kotlin.ReplaceWith
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.NumericEditText
import kz.garroro.mobile.view.showKeyboard

open class NumericTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), EditableField<NumericTextField, BigDecimal>, FocusableField<NumericTextField> {

    override fun getFieldValue(): BigDecimal? = textView.fieldValue

    override fun setFieldValue(value: BigDecimal?) {
        // A null value is stored as zero, so getFieldValue returns zero afterwards, not null.
        textView.setFieldValue(value ?: BigDecimal.ZERO)
        clearError()
    }

    val DEFAULT_INTEGRAL_SYMBOLS_COUNT = 9
    val DEFAULT_DECIMAL_SYMBOLS_COUNT = 2
    val MAX_DECIMAL_SYMBOLS_COUNT = 5
    private var valueChangedCallback: ((ValueChangedEvent<NumericTextField, BigDecimal>) -> Unit)? = null
    private var focusChangedCallback: ((FocusChangedEvent<NumericTextField>) -> Unit)? = null

    /**
     * Read-only is the inverse of isEnabled, which is overridden below to act on the inner edit
     * text.
     */
    var isReadonly: Boolean
        get() = !isEnabled
        set(value) {
            isEnabled = !value
        }

    var suffix: String?
        get() = textView.suffix
        set(value) {
            textView.setSuffix(value)
        }

    private lateinit var frameLayout: FrameLayout
    internal lateinit var textView: NumericEditText
    private lateinit var textLayout: TextInputLayout
    lateinit var descriptionView: TextView
        private set
    private lateinit var line: View

    init {
        initView(context)
        readAttributes(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context) {
        // Inflating with this as root attaches the layout's children here, so the child indexes 0,
        // 1 and 2 used below must match the layout's order.
        val currentView = inflate(context, R.layout.view_numeric_text_field, this) as NumericTextField
        currentView.orientation = VERTICAL
        frameLayout = currentView.getChildAt(0) as FrameLayout
        textLayout = frameLayout.getChildAt(0) as TextInputLayout
        textView = textLayout.editText as NumericEditText
        line = currentView.getChildAt(1)
        descriptionView = currentView.getChildAt(2) as TextView

        // The callback field is read when each event fires, so a callback registered after
        // construction still receives events.
        textView.onValueChanged { valueChangedCallback?.invoke(ValueChangedEvent(this, it.value)) }
        textView.onFocusChanged {
            // Put the cursor at the end of the text when focused
            if (it.hasFocus) { textView.setSelection(textView.text.toString().length) }
            focusChangedCallback?.invoke(FocusChangedEvent(this, it.hasFocus))
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Reads use positions in the styleable array, so reordering its attributes changes what
        // each read returns.
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.NumericTextField, defStyleAttr, 0)
        try {
            textLayout.hint = styledAttrs.getString(3)
            val integralSymbolsCount = styledAttrs.getInt(4, DEFAULT_INTEGRAL_SYMBOLS_COUNT)
            textView.setIntegralSymbolsCount(integralSymbolsCount)
            val decimalSymbolsCount = styledAttrs.getInt(2, DEFAULT_DECIMAL_SYMBOLS_COUNT)
            textView.setDecimalSymbolsCount(decimalSymbolsCount)
            isReadonly = styledAttrs.getBoolean(5, false)
            styledAttrs.getString(6)?.let { textView.setSuffix(it) }
            // Decimal input is allowed only when decimal symbols are allowed
            if (decimalSymbolsCount <= 0) {
                textView.inputType = styledAttrs.getInt(0, InputType.TYPE_CLASS_NUMBER)
            }
            else {
                textView.inputType = styledAttrs.getInt(0,
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }
        }
        finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            styledAttrs.recycle()
        }
    }

    override fun onFocusChanged(callback: (FocusChangedEvent<NumericTextField>) -> Unit) {
        focusChangedCallback = callback
    }

    /**
     * The LinearLayout's own enabled flag is ignored; only the inner edit text's enabled and
     * focusable flags count.
     */
    override fun isEnabled() = textView.run { isEnabled && isFocusable }
    override fun setEnabled(value: Boolean) { textView.run { isEnabled = value; isFocusable = value } }

    /**
     * Only one callback is kept; registering again replaces the previous one.
     */
    override fun onValueChanged(callback: (ValueChangedEvent<NumericTextField, BigDecimal>) -> Unit) {
        valueChangedCallback = callback
    }

    override fun clearError() { frameLayout.setBackgroundResource(R.drawable.common_background_for_textfield) }
    /**
     * A null message keeps the old description text but still shows the error border.
     */
    override fun setError(message: String?) {
        setDescription(message)
        frameLayout.setBackgroundResource(R.drawable.error_border)
    }

    fun setDecimalSymbolsCount(decimalCount:Int){
        // Counts are capped at 5, so 7 becomes 5 and 3 stays 3; inputType is not revisited here as
        // it is in readAttributes.
        if (decimalCount >= MAX_DECIMAL_SYMBOLS_COUNT){
            textView.setDecimalSymbolsCount(MAX_DECIMAL_SYMBOLS_COUNT)
        } else {
            textView.setDecimalSymbolsCount(decimalCount)
        }
        clearError()
    }

    fun setDescription(description: String?) {
        // Null changes nothing, and no method here hides the description or line again.
        if (description != null) {
            descriptionView.text = description
            descriptionView.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        }
    }

    /**
     * Posting to the edit text's queue defers the keyboard request until after pending layout
     * work.
     */
    override fun setFocus() { textView.post { this.showKeyboard() } }

    @Deprecated("use onFocusChanged instead", ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField"))
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {}

    fun setLayoutBackgroundColor(colorID:Int) {
        // This replaces the drawable set by clearError or setError until either of them runs
        // again.
        frameLayout.setBackgroundColor(ContextCompat.getColor(context, colorID))
    }

    fun setHint(hint:String?) { textLayout.hint = hint }
}
