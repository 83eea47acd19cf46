package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import kz.garroro.mobile.R
import kz.garroro.mobile.utils.DECIMAL_SEPARATOR
import kz.garroro.mobile.utils.GROUPING_SEPARATOR
import kz.garroro.mobile.utils.formatNumber
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.ValueChangedEvent
import java.math.BigDecimal

/**
 * Amount field of the older screens: digits grouped by spaces with a comma decimal (as
 * DecimalUtils formats numbers), at most [integralSymbolsCount] integral and
 * [decimalSymbolsCount] fraction digits, an optional suffix (a currency) drawn after the number.
 */
open class NumericEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatEditText(context, attrs) {

    var integralSymbolsCount = 9
        private set
    var decimalSymbolsCount = 2
        private set
    /** Fraction digits shown when the field is formatted without focus. */
    var fractionDigits = 0
        private set
    var suffix: String? = null
        @JvmName("assignSuffix") set(value) {
            // "KZT" is drawn as " KZT" right after the number.
            field = if (!value.isNullOrEmpty() && value[0] != ' ') " $value" else value
            updateSuffixPaint()
            invalidate()
        }
    private var current: BigDecimal = BigDecimal.ZERO
    var fieldValue: BigDecimal
        get() = current
        @JvmName("assignFieldValue") set(value) = setFieldValue(value)

    internal var focusChangedCallback: ((FocusChangedEvent<NumericEditText>) -> Unit)? = null
    private var valueChangedCallback: ((ValueChangedEvent<NumericEditText, BigDecimal>) -> Unit)? = null
    private var normalBackground: Drawable? = null
    private var suffixPaint: TextPaint? = null

    private val watcher = object : LockableTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            withLock {
                val typed = normalize(s.toString())
                if (typed != s.toString()) {
                    setText(typed)
                    setSelection(typed.length)
                }
                val value = parse(typed)
                if (value.compareTo(current) != 0) {
                    current = value
                    valueChangedCallback?.invoke(ValueChangedEvent(this@NumericEditText, value))
                }
            }
        }
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        normalBackground = background
        addTextChangedListener(watcher)
        super.setOnFocusChangeListener(NumericEditTextFocusListener(this))
    }

    fun setIntegralSymbolsCount(count: Int) {
        integralSymbolsCount = count
    }

    fun setDecimalSymbolsCount(count: Int) {
        if (decimalSymbolsCount != count) {
            decimalSymbolsCount = count
            // Whole numbers need no decimal key.
            inputType = if (count == 0) InputType.TYPE_CLASS_NUMBER
                else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }

    fun setFractionDigits(digits: Int) {
        fractionDigits = digits
    }

    fun setSuffix(value: String?) {
        suffix = value
    }

    /** Shows [value] without firing the value callback; the same value (1.0 and 1.00) leaves the text as it is. */
    fun setFieldValue(value: BigDecimal) {
        if (value.compareTo(current) != 0 || text.isNullOrEmpty()) {
            current = value
            updateText(if (hasFocus()) 0 else fractionDigits)
        }
    }

    /** Rewrites the text from the value with at least [minimumFractionDigits] fraction digits. */
    fun updateText(minimumFractionDigits: Int) {
        watcher.withLock {
            val formatted = current.formatNumber(minimumFractionDigits = minimumFractionDigits)
            if (formatted != text.toString()) {
                setText(formatted)
                setSelection(formatted.length)
            }
        }
    }

    fun onValueChanged(callback: (ValueChangedEvent<NumericEditText, BigDecimal>) -> Unit) {
        valueChangedCallback = callback
    }

    fun onFocusChanged(callback: (FocusChangedEvent<NumericEditText>) -> Unit) {
        focusChangedCallback = callback
    }

    fun setError() {
        setBackgroundResource(R.drawable.error_border)
    }

    fun clearError() {
        background = normalBackground
    }

    // The view keeps its own focus listener; focus is reported through onFocusChanged.
    @Deprecated("use onFocusChanged instead")
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
    }

    /** Keeps digits and one decimal comma ("." typed counts as ","), limits both parts and regroups the integral part. */
    private fun normalize(raw: String): String {
        val chars = raw.replace('.', DECIMAL_SEPARATOR).filter { it.isDigit() || it == DECIMAL_SEPARATOR }
        val comma = chars.indexOf(DECIMAL_SEPARATOR)
        var integral = (if (comma < 0) chars else chars.substring(0, comma)).trimStart('0')
        if (integral.isEmpty() && chars.isNotEmpty()) integral = "0"
        integral = integral.take(integralSymbolsCount)
        val grouped = integral.reversed().chunked(3).joinToString(GROUPING_SEPARATOR.toString()).reversed()
        if (comma < 0 || decimalSymbolsCount == 0) return grouped
        val fraction = chars.substring(comma + 1).replace(DECIMAL_SEPARATOR.toString(), "").take(decimalSymbolsCount)
        return grouped + DECIMAL_SEPARATOR + fraction
    }

    private fun parse(text: String): BigDecimal {
        val plain = text.replace(GROUPING_SEPARATOR.toString(), "").replace(DECIMAL_SEPARATOR, '.').trimEnd('.')
        return if (plain.isEmpty()) BigDecimal.ZERO else BigDecimal(plain)
    }

    private fun updateSuffixPaint() {
        suffixPaint = if (suffix.isNullOrEmpty()) null else TextPaint().apply {
            color = currentTextColor
            textSize = this@NumericEditText.textSize
            textAlign = Paint.Align.LEFT
            typeface = this@NumericEditText.typeface
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = suffixPaint ?: return
        val suffix = suffix ?: return
        if (text.isNullOrEmpty()) return
        // The suffix starts where the number ends.
        val start = compoundPaddingLeft + layout.getLineRight(0)
        canvas.drawText(suffix, start, baseline.toFloat(), paint)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        updateSuffixPaint()
    }
}
