/*
 * A Material text field for entering decimal amounts. It formats values with space grouping and a
 * comma decimal separator, and paints an optional suffix on the canvas right after the typed text.
 * It can also step its text size down or up to fit the view width. The constructor sets a numeric
 * keyboard, attaches a NumericInputTextWatcher and reads two styled attribute sets. It then
 * applies them through the property setters, so each setting reformats or reshapes the current
 * text as it is assigned. The stored amount lives in fieldValueOrNull, and accessibility reads
 * that formatted amount instead of the raw text.
 */
package kz.garroro.core.ui.design_system.core_components.input.input_sum

import app.actions.ActionWithCode
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputType
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import kotlin.result.AnnotationMarker as ViewComponent
import callbacks.InputCallback
import com.google.android.material.textfield.TextInputEditText
import app.ui.dialog.ViewUtils as DimensionUtils
import app.dispatch2.FocusChangeListener
import html.HtmlFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import resources.InputSumStyleable
import app.tasks2.TaskRunnable as FieldValueRunnable
import app.ui.widgets.CursorPlacer as TaskRunnable
import app.ui.dialog.ViewUtils
import inputsum.state.NumericInputTextWatcher

@ViewComponent
class DsNumericInput : TextInputEditText {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Extra margin in dp, converted with dpToPx, that autoSizeText adds when the text is centered
     * so it shrinks before reaching the edges.
     */
    private val measureExtraWidth = 20

    /**
     * Owned by this view and nulled on detach; the suffix and value setters go through its
     * runWithLock rather than editing text directly.
     */
    internal var textWatcher: NumericInputTextWatcher? = null

    var suffix: String = ""
        set(value) {
            // The normalized suffix is kept in a Ref holder because that same holder is handed to
            // the InputCallback below.
            val property = Ref.ObjectRef<String>()
            property.element = value
            // The suffix is drawn right after the text, so it always starts with a space
            if (!TextUtils.isEmpty(value) && property.element[0] != ' ') {
                property.element = " ${property.element}"
            }

            // Repaint work and the watcher update run only on a real change. For example, setting
            // "kg" twice stores " kg" once, so the second call only reaches runWithView.
            if (field != property.element) {
                field = property.element
                updateSuffixPaint()
                textWatcher?.runWithLock(TaskRunnable(minimumFractionDigits, 4, this) as () -> Unit)
            }

            ViewUtils.runWithView(this, InputCallback(19, this, property))
        }
    internal var fieldValueOrNull: BigDecimal? = null
    private var suffixPaint: TextPaint? = null
    private var measurePaint: TextPaint? = null

    /**
     * The grouping pattern allows up to six fraction digits, but formatNumber always overrides the
     * maximum with maximumFractionDigits, which defaults to 2.
     */
    private var decimalFormatPattern = "#,##0.######"

    var minimumFractionDigits = 0
        set(value) {
            field = value
            // The current text must parse as a plain decimal number; if it does not, null reaches
            // formatNumber and the text becomes "0".
            setText(formatNumber(text.toString().toBigDecimalOrNull(), suffix))
        }
    var maximumFractionDigits = 2
        set(value) {
            field = value
            setText(formatNumber(text.toString().toBigDecimalOrNull(), suffix))
        }

    internal var isAutoSizeEnabled = false
    private var autoSizeStep = 2
    internal var minTextSizeSp = 14
    internal var maxTextSizeSp: Float = 0.0f

    var onValueChangedCallback: ((String) -> Unit)? = null
    var onFocusChangeListener: ((Boolean) -> Unit)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs, android.R.attr.editTextStyle) {
        val initialTextSize = textSize
        // Starts with decimal input; the decimalSymbolsCount setter later switches this to
        // integers only when it is set to 0.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        imeOptions = EditorInfo.IME_ACTION_DONE

        textWatcher = NumericInputTextWatcher(this)
        addTextChangedListener(textWatcher)
        setOnFocusChangeListener(FocusChangeListener(2, this, context))

        val autoSizeAttrs = InputSumStyleable.DsNumericInputAutoSize
        val autoSizeAttributes = context.obtainStyledAttributes(attrs, autoSizeAttrs, 0, 0)

        isAutoSizeEnabled = autoSizeAttributes.getBoolean(0, false)
        autoSizeStep = autoSizeAttributes.getInt(1, autoSizeStep)
        minTextSizeSp = autoSizeAttributes.getInt(3, minTextSizeSp)

        val maxSize = autoSizeAttributes.getInt(2, textSize.toInt())
        // textSize returns pixels, so dividing by scaledDensity gives the current size in sp. This
        // is the upper bound autoSizeText clamps to.
        maxTextSizeSp = textSize / autoSizeAttributes.resources.displayMetrics.scaledDensity

        updateMeasurePaint()
        autoSizeAttributes.recycle()

        val inputSumAttrs = InputSumStyleable.DsInputSum
        val attributes = getContext().obtainStyledAttributes(attrs, inputSumAttrs, 0, 0)

        attributes.getString(0)?.let { setFieldValue(it.toBigDecimalOrNull()) }
        // The suffix is applied before the fraction-digit setters below, so their reformatting
        // already includes it.
        attributes.getString(7)?.let { suffix = it }
        attributes.getString(6)?.let { hint = it }
        attributes.getString(2)?.let { setDecimalFormat(it) }
        minimumFractionDigits = attributes.getInt(10, minimumFractionDigits)

        maximumFractionDigits = attributes.getInt(9, maximumFractionDigits)
        integralSymbolsCount = attributes.getInt(7, integralSymbolsCount)
        decimalSymbolsCount = attributes.getInt(3, decimalSymbolsCount)
        attributes.recycle()
    }

    var talkBackPrefix: String? = null
    var talkBackPostfix: CharSequence? = null

    var integralSymbolsCount = 9
        set(value) {
            field = value
            text?.let { text ->
                val parts = text.split(*charArrayOf())
                if (parts[0].length > field) {
                    val truncated = parts[0].substring(0, field)
                    val newText = truncated + (if (parts.size > 1) ".${parts[1]}" else "")
                    setText(newText)
                    setSelection(newText.length)
                }
            }
        }
    var decimalSymbolsCount = 2
        set(value) {
            field = value
            // With zero decimal places the keyboard offers no decimal key.
            inputType = if (value == 0) {
                InputType.TYPE_CLASS_NUMBER
            } else {
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            text?.let { text ->
                val parts = text.split(*charArrayOf())
                if (parts[0].length > field) {
                    val truncated = parts[0].substring(0, field)
                    val newText = truncated + (if (parts.size > 1) ".${parts[1]}" else "")
                    setText(newText)
                    setSelection(newText.length)
                }
            }
        }

    fun formatNumber(
        value: BigDecimal?,
        suffix: String? = null,
        minimumFractionDigits: Int? = this.minimumFractionDigits
    ): String {
        val decimalFormat = DecimalFormat(decimalFormatPattern)
        val decimalFormatSymbols = decimalFormat.decimalFormatSymbols

        decimalFormatSymbols.run {
            groupingSeparator = ' '
            decimalSeparator = ','
        }

        decimalFormat.apply {
            this.decimalFormatSymbols = decimalFormatSymbols
            maximumFractionDigits = this@DsNumericInput.maximumFractionDigits
            // The parameter is nullable only for callers passing null explicitly; the default is
            // this view's own minimum.
            this@apply.minimumFractionDigits = minimumFractionDigits!!
            roundingMode = RoundingMode.HALF_UP
            isParseBigDecimal = true
        }

        // BigDecimal equality depends on scale, so 0.00 is not equal to ZERO; the double
        // comparison catches such zeros. Every zero prints as "0" regardless of
        // minimumFractionDigits.
        return if (value == null || value == BigDecimal.ZERO || value.toDouble() == BigDecimal.ZERO.toDouble()) {
            if (suffix == null) {
                "0"
            } else {
                "0 $suffix"
            }
        } else {
            // With pattern "#,##0.######", a maximum of 2 and HALF_UP, 1234567.891 formats as "1
            // 234 567,89".
            if (suffix == null) {
                decimalFormat.format(value)
            } else {
                val formattedValue = decimalFormat.format(value)
                "$formattedValue $suffix"
            }
        }
    }

    fun updateSuffixPaint() {
        if (!TextUtils.isEmpty(suffix)) {
            suffixPaint = TextPaint().apply {
                color = currentTextColor
                textSize = this@DsNumericInput.textSize
                textAlign = Paint.Align.LEFT
                typeface = this@DsNumericInput.typeface
            }
            return
        }
        // A null paint makes onDraw skip drawing the suffix.
        suffixPaint = null
    }

    fun updateMeasurePaint() {
        measurePaint = TextPaint().apply {
            color = currentTextColor
            textSize = this@DsNumericInput.textSize
            typeface = this@DsNumericInput.typeface
        }
    }

    // Changes the text size in steps of 2 until the text with its suffix fits the width,
    // staying within the minimum and maximum text sizes
    fun autoSizeText(size: Float, width: Float, lastLength: Int) {
        // A negative width means the view has not been laid out yet, so sizing is skipped.
        if (width < 0) return
        textSize = size
        updateMeasurePaint()

        // This is the lower bound: the recursion stops here and the size is pinned to
        // minTextSizeSp.
        if (size <= minTextSizeSp) {
            textSize = minTextSizeSp.toFloat()
            return
        }

        val finalText = text.toString()

        val widthValue = if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
            val measuredWidth = measurePaint?.measureText(finalText + suffix) ?: 0.0f
            // For centered text the check is measured/2 + extra > width/2. With width 300,
            // measured 280 and an extra of 60px, 60 + 140 + 150 = 350 > 300, so the text shrinks.
            DimensionUtils.dpToPx(measureExtraWidth) + ((measuredWidth / 2) + width / 2)
        } else {
            measurePaint?.measureText(finalText + suffix) ?: totalPaddingLeft.toFloat()
        }

        val length = text?.length ?: 0

        // Shrinking continues by steps of 2 while the text is too wide and has not grown since the
        // last call.
        if ((widthValue > width ) && length - lastLength <= 0) {
            autoSizeText(size - 2, width, length)
        } else if ((size <= maxTextSizeSp) && length - lastLength > 0) {
            autoSizeText(size + 2, width, length)
        } else {
            if (size > maxTextSizeSp) {
                textSize = maxTextSizeSp
                return
            }

            textSize = size
        }
    }

    fun setFieldValue(value: BigDecimal?) {
        // A null value is stored as zero, so getFieldValue never returns null once a value has
        // been set.
        val bigDecimal = value ?: BigDecimal.ZERO

        // The posted task is built with the value from before this call updates it.
        post(FieldValueRunnable(24, this, fieldValueOrNull))
        val fieldValue = fieldValueOrNull
        // compareTo ignores scale, so 1.0 and 1.00 count as the same value and do not trigger a
        // text rewrite.
        if (fieldValue == null || fieldValue.compareTo(bigDecimal) != 0) {
            fieldValueOrNull = bigDecimal
            textWatcher?.runWithLock(TaskRunnable(minimumFractionDigits, 4, this) as () -> Unit)
        }

        ViewUtils.runWithView(this, InputCallback(20, this, value))
    }

    fun getFieldValue() = fieldValueOrNull ?: BigDecimal.ZERO

    fun getDecimalFormat(): String = decimalFormatPattern

    fun setDecimalFormat(value: String) {
        decimalFormatPattern = value
        setText(formatNumber(text.toString().toBigDecimalOrNull(), suffix))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!TextUtils.isEmpty(suffix) && (text?.length ?: 0) > 0) {
            val suffixX = if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
                // For centered text, the suffix starts at the right edge of the text: half the
                // text width plus half the view width.
                paddingLeft + ((suffixPaint?.measureText(text.toString()) ?: 0.0f) + width) / 2
            } else {
                paddingLeft + (suffixPaint?.measureText(text.toString()) ?: 0.0f)
            }

            // Cancels the scroll offset the canvas carries in onDraw, so suffixX is measured from
            // the view's left edge.
            canvas.translate(scrollX.toFloat(), 0.0f)

            suffixPaint?.let {
                // Size and color are refreshed on every draw so the suffix follows state changes,
                // such as a disabled text color.
                it.textSize = textSize

                if (it.color != this.currentTextColor) {
                    it.color = this.currentTextColor
                }
                canvas.drawText(suffix, suffixX, baseline.toFloat(), it)
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        // With prefix "Sum", a value of 1500 and suffix " kg", this reads "Sum 1 500 kg " (null
        // parts become empty strings).
        ViewUtils.applyContentDescription(
            this, "${talkBackPrefix ?: ""} ${
                formatNumber(fieldValueOrNull)
            } ${suffix.trim()} ${talkBackPostfix ?: ""}"
        )
        super.onInitializeAccessibilityNodeInfo(info)
        // Replaces the node text with the description so screen readers announce the formatted
        // amount, not the raw field text.
        info.text = contentDescription
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Callbacks, the paint and the watcher reference are dropped when the view leaves the
        // window; setters that use textWatcher do nothing after this.
        onValueChangedCallback = null
        onFocusChangeListener = null
        suffixPaint = null
        textWatcher = null
    }

}
