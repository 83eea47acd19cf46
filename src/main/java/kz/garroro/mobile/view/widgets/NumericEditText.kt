package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.math.BigDecimal
import java.math.RoundingMode
import kz.garroro.mobile.R
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.view.fields.FocusableField
import kz.garroro.mobile.view.showKeyboard

/**
 * Amount input: digits with at most integralSymbolsCount whole and decimalSymbolsCount fraction
 * digits, ',' or '.' as the decimal mark, and a suffix (e.g. the currency sign) drawn after the
 * text. Losing focus re-formats the text with fractionDigits fraction digits and grouped thousands.
 */
class NumericEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), EditableField<NumericEditText, BigDecimal>, FocusableField<NumericEditText> {

    private var value: BigDecimal? = null
    private var suffix: String? = null
    private var integralSymbolsCount = 9
    val decimalSymbolsCount get() = decimalCount
    private var decimalCount = 2
    var fractionDigits = 0
        private set
    private var valueChangedCallback: ((ValueChangedEvent<NumericEditText, BigDecimal>) -> Unit)? = null
    internal var focusChangedCallback: ((FocusChangedEvent<NumericEditText>) -> Unit)? = null
    private var updating = false
    private val suffixPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        super.setOnFocusChangeListener(NumericEditTextFocusListener(this))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (!updating) onTextEdited(s)
            }
        })
    }

    /** Keeps only what the limits allow and reports the parsed value when it changed. */
    private fun onTextEdited(s: Editable) {
        val raw = s.toString().replace(" ", "").replace('.', ',')
        val comma = raw.indexOf(',')
        var whole = (if (comma < 0) raw else raw.substring(0, comma)).filter { it.isDigit() }.take(integralSymbolsCount)
        var fraction = if (comma < 0 || decimalCount == 0) null else raw.substring(comma + 1).filter { it.isDigit() }.take(decimalCount)
        if (whole.length > 1) whole = whole.trimStart('0').ifEmpty { "0" }
        val cleaned = whole + (fraction?.let { ",$it" } ?: "")
        if (cleaned != s.toString()) {
            updating = true
            setText(cleaned)
            setSelection(cleaned.length)
            updating = false
        }
        if (fraction.isNullOrEmpty()) fraction = "0"
        val parsed = if (whole.isEmpty() && comma < 0) null else BigDecimal("${whole.ifEmpty { "0" }}.$fraction")
        if (parsed?.compareTo(value ?: BigDecimal.ZERO) != 0 || (parsed == null) != (value == null)) {
            value = parsed
            valueChangedCallback?.invoke(ValueChangedEvent(this, parsed ?: BigDecimal.ZERO))
        }
    }

    /** Shows the current value with the given number of fraction digits and grouped thousands. */
    fun updateText(digits: Int) {
        val current = value ?: return
        val scaled = current.setScale(maxOf(digits, minOf(current.stripTrailingZeros().scale(), decimalCount)).coerceAtLeast(0), RoundingMode.DOWN)
        val plain = scaled.toPlainString()
        val dot = plain.indexOf('.')
        val whole = if (dot < 0) plain else plain.substring(0, dot)
        val grouped = whole.reversed().chunked(3).joinToString(" ").reversed()
        val text = grouped + (if (dot < 0) "" else "," + plain.substring(dot + 1))
        updating = true
        setText(text)
        updating = false
    }

    override fun getFieldValue(): BigDecimal? = value

    override fun setFieldValue(value: BigDecimal?) {
        this.value = value
        if (value == null) {
            updating = true
            setText("")
            updating = false
        } else {
            updateText(fractionDigits)
        }
    }

    fun getSuffix(): String? = suffix

    fun setSuffix(suffix: String?) {
        // A leading space keeps the suffix apart from the digits, e.g. "kg" is drawn as " kg".
        this.suffix = if (suffix.isNullOrEmpty() || suffix.startsWith(" ")) suffix else " $suffix"
        invalidate()
    }

    fun setIntegralSymbolsCount(count: Int) {
        integralSymbolsCount = count
    }

    fun setDecimalSymbolsCount(count: Int) {
        if (decimalCount != count) {
            decimalCount = count
            inputType = if (count == 0) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }

    fun setFractionDigits(digits: Int) {
        fractionDigits = digits
    }

    override fun onValueChanged(callback: (ValueChangedEvent<NumericEditText, BigDecimal>) -> Unit) {
        valueChangedCallback = callback
    }

    override fun onFocusChanged(callback: (FocusChangedEvent<NumericEditText>) -> Unit) {
        focusChangedCallback = callback
    }

    override fun setFocus() {
        requestFocus()
        showKeyboard()
    }

    override fun setError(message: String?) {
        setBackgroundResource(R.drawable.error_border)
    }

    override fun clearError() {
        setBackgroundResource(R.drawable.common_background_for_textfield)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val suffix = suffix
        if (!suffix.isNullOrEmpty() && !text.isNullOrEmpty()) {
            suffixPaint.color = currentTextColor
            suffixPaint.textSize = textSize
            suffixPaint.typeface = typeface
            val x = compoundPaddingLeft + paint.measureText(text.toString())
            canvas.drawText(suffix, x, baseline.toFloat(), suffixPaint)
        }
    }
}
