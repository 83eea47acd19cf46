/*
 * A numeric field that keeps a BigDecimal beside its text, reformats through a NumericTextWatcher,
 * and paints an optional suffix after the digits. Changes to the value or the suffix call
 * notifyWatcher, which hands the fraction-digit count in keyInterface to a CursorPlacer through
 * the watcher's lock; setFieldValue also posts a NumericEditTextRunnable. Two TextPaints copy the
 * current colour, size and typeface, and setTextColor, setEnabled and autoSizeText rebuild them.
 * autoSizeText moves the size one step per call, growing back toward the starting size when the
 * text fits. Focus goes to a FocusChangeHandler installed in init, and outside focus listeners are
 * dropped.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputType
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import util.dpToPx
import app.list.ValuePair
import app.ui.focus.CallbackHost
import app.ui.focus.ErrorDisplay
import app.ui.focus.FocusChangeHandler
import app.ui.dialog.ViewUtils as UiHelpers
import kk.FlowUtils.pairOfNotNull as pairIfNotNull
import app.image.AttributeIds
import app.ui.widgets.CursorPlacer
import textinput.NumericEditTextRunnable
import app.ui.widgets.NumericTextWatcher
import java.math.BigDecimal

class NumericEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs), ErrorDisplay<BigDecimal>, CallbackHost<String?> {

    var decimalValue: BigDecimal? = null
    var suffixPaint: TextPaint? = null
    var textPaint: TextPaint? = null
    var suffix: String? = null
        set(suffix) {
            // A non-empty suffix gets a leading space, so "kg" is stored as " kg". Null and empty
            // pass through unchanged.
            var currentSuffix = suffix
            if (!TextUtils.isEmpty(currentSuffix) && currentSuffix!![0] != ' ') {
                currentSuffix = " $currentSuffix"
            }
            // A null suffix always refreshes, while an unchanged one does nothing.
            if (currentSuffix == null || field != currentSuffix) {
                field = currentSuffix
                updateSuffixPaint()
                notifyWatcher(keyInterface)
            }
        }

    val groupSeparator = ' '
    val thousandsSeparator = ' '
    val decimalSeparator = ','
    val altDecimalSeparator = '.'
    val minusSign = '-'
    /**
     * Extra gap in dp added to the centred width estimate in autoSizeText.
     */
    val paddingDp = 20

    var integralSymbolsCount = 9
        set(integralSymbolsCount) {
            if (field != integralSymbolsCount) {
                field = integralSymbolsCount
            }
        }

    var decimalSymbolsCount = 2
        set(decimalSymbolsCount) {
            if (field != decimalSymbolsCount) {
                field = decimalSymbolsCount
                // Zero decimals switches to an integer keyboard; any other count allows a decimal
                // point. The setter acts only on a change, so setting the default of 2 does
                // nothing.
                inputType = if (decimalSymbolsCount == 0) {
                    InputType.TYPE_CLASS_NUMBER
                } else {
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
            }
        }

    /**
     * Fraction-digit count handed to the watcher on each notify; it starts at 0 and is changed by
     * setFractionDigits.
     */
    private var keyInterface = 0
    /**
     * Assigned once in init, and notifyWatcher checks it for null before use.
     */
    private val textWatcher: NumericTextWatcher?
    var autoSize = false
    var autoSizeStep = 0
    var initialTextSizeSp = 0f
    var maxTextSize = 0

    /**
     * Reads as zero until a value has been set.
     */
    override fun getFieldValue(): BigDecimal = decimalValue ?: BigDecimal.ZERO
    override fun setFieldValue(value: BigDecimal) {
            // compareTo ignores scale, so replacing 1.0 with 1.00 counts as no change and triggers
            // nothing.
            if (decimalValue == null || decimalValue!!.compareTo(value) != 0) {
                decimalValue = value
                notifyWatcher(keyInterface)
                post(NumericEditTextRunnable(this, 0))
            }
        }

    private var callback: ((String?) -> Unit)? = null
    var numberChangeCallback: ((ValuePair<*, *>) -> Unit)? = null

    /** Hears focus changes: the focus handler passes a ViewFlag of this view and its focus. */
    @JvmField
    var valueCallback: ((Any?) -> Unit)? = null

    /**
     * The text watcher reports each edit as a pair of this field and its value (zero when the field
     * is empty); [callback] receives the value.
     */
    fun setOnValueChangedCallback(callback: (BigDecimal) -> Unit) {
        // The second item of the pair is cast to BigDecimal, so a pair holding any other type
        // makes the cast throw.
        numberChangeCallback = { callback(it.second as BigDecimal) }
    }

    init {
        // Decimal input is set here directly, because the decimalSymbolsCount setter only reacts
        // to a change from its default.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        val watcher = NumericTextWatcher(this)
        textWatcher = watcher
        addTextChangedListener(watcher)
        // This goes through super because this class's own override discards every listener.
        super.setOnFocusChangeListener(FocusChangeHandler(this, 2))
        val attributes = context.theme.obtainStyledAttributes(attrs, AttributeIds.rippleAttrs, 0, 0)
        try {
            autoSize = attributes.getBoolean(0, false)
            // Attribute indexes: 0 enables auto-sizing, 1 is the step in sp (default 1), and 3 is
            // the size limit, which defaults to the current textSize in pixels.
            autoSizeStep = attributes.getInt(1, 1)
            maxTextSize = attributes.getInt(3, textSize.toInt())
            attributes.getInt(2, textSize.toInt())
            // Starting size in sp; autoSizeText never grows the text past it. Example: 48 px at a
            // scaledDensity of 3 gives 16 sp.
            initialTextSizeSp = textSize / resources.displayMetrics.scaledDensity
            updateTextPaint()
        } finally {
            attributes.recycle()
        }
    }

    private fun updateSuffixPaint() {
        if (TextUtils.isEmpty(suffix)) {
            // With no suffix the paint is dropped, so onDraw measures zero and draws no suffix.
            suffixPaint = null
        } else {
            val paint = TextPaint()
            suffixPaint = paint
            paint.color = currentTextColor
            paint.textSize = textSize
            paint.textAlign = Paint.Align.LEFT
            paint.typeface = typeface
        }
    }

    private fun updateTextPaint() {
        val paint = TextPaint()
        textPaint = paint
        paint.color = currentTextColor
        paint.textSize = textSize
        paint.typeface = typeface
    }

    private fun notifyWatcher(i: Int) {
        // i reaches CursorPlacer as its first argument; callers pass keyInterface or a requested
        // digit count.
        textWatcher?.runWithLock(CursorPlacer(i, 1, this))
    }

    /**
     * The fraction digits the value is shown with on leaving the field ([setFractionDigits]), under
     * the name the merged focus handler (FocusChangeHandler kind 2) reads; the older field's focus
     * listener reformats with its fractionDigits there.
     */
    val value: Int
        get() = keyInterface

    /** Rewrites the text from the stored value with [fractionDigits] digits (the older field's updateText). */
    fun formatValue(fractionDigits: Int) = notifyWatcher(fractionDigits)

    /**
     * The decimal digits allowed while typing, under the name the focus-gain work (EditTextAction
     * kind 1) reads: the older field's focus listener checks decimalSymbolsCount there.
     */
    val inputMode: Int
        get() = decimalSymbolsCount

    /** Rewrites the text with [fractionDigits] digits, as the older field's focus gain does (updateText). */
    fun applyInputMode(fractionDigits: Int) = notifyWatcher(fractionDigits)

    fun setFractionDigits(fractionDigits: Int) {
        // This only stores the count. The text is reformatted on the next notify, such as a value
        // or suffix change.
        keyInterface = fractionDigits
    }

    override fun setError(message: String?) {
        // The message is ignored; only the background changes.
        this.setBackgroundResource(2131231052)
    }

    override fun clear() {
        // Puts back the background used when no error is shown.
        this.setBackgroundResource(2131231012)
    }

    override fun dismiss() {
        post(NumericEditTextRunnable(this, 2))
    }

    override fun setCallback(callback: (String?) -> Unit) {
        this.callback = callback
    }

    // listeners are ignored; the view keeps its own focus handler
    @Deprecated(message = "")
    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
    }

    fun autoSizeText() {
        if (autoSize) {
            // Width available inside the compound padding.
            val textViewWidth = measuredWidth - totalPaddingLeft - totalPaddingRight
            val textString = "" + text + suffix
            val textPaint: Float
            // Centred text is judged by its estimated right edge. Example: width 300, text 220
            // wide and padding converted to 40 px gives 150 + 110 + 40 = 300, which still fits
            // because the test is strictly greater.
            textPaint = if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
                val left = (textViewWidth / 2).toFloat()
                val paint = this.textPaint
                val paintWidth = paint?.measureText(textString) ?: 0f
                left + paintWidth / 2 + paddingDp.dpToPx()
            } else {
                val paint = this.textPaint
                // Other gravities compare the text width alone. Without a paint, the left padding
                // is used in its place.
                paint?.measureText(textString) ?: (totalPaddingLeft.toFloat() + 0f)
            }

            if (textPaint > textViewWidth) {
                val maxSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize.toFloat(), resources.displayMetrics).toInt()
                // The text shrinks by one step only while it is larger than maxTextSize, so
                // shrinking stops at or below that size.
                if (textSize > maxSp) {
                    val newSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, autoSizeStep.toFloat(), resources.displayMetrics)
                    // setTextSize(Float) takes sp, so the pixel result is converted back through
                    // scaledDensity.
                    setTextSize((textSize - newSize) / resources.displayMetrics.scaledDensity)
                    updateSuffixPaint()
                    updateTextPaint()
                }
            } else {
                val currentSizeSp = textSize / resources.displayMetrics.scaledDensity
                // The text grows one step per call while it is below the starting size and fits.
                // Repeated layout passes move it the rest of the way.
                if (currentSizeSp < initialTextSizeSp) {
                    if (textPaint <= textViewWidth) {
                        val newSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, autoSizeStep.toFloat(), resources.displayMetrics)
                        setTextSize((textSize + newSize) / resources.displayMetrics.scaledDensity)
                        updateTextPaint()
                        updateSuffixPaint()
                    }
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!suffix.isNullOrEmpty()) {
            val text = this.text
            if (text != null && text.length > 0) {
                var suffixPaintWidth = 0f
                val suffixPaint = this.suffixPaint
                if (suffixPaint != null) {
                    // Measures the typed digits with the suffix paint to find where they end.
                    suffixPaintWidth = suffixPaint.measureText("" + text)
                }
                val newStart: Float
                if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL) {
                    // Centred text ends at half of the width plus text width; other gravities end
                    // at the text width. Each case adds paddingLeft.
                    newStart = (width.toFloat() + suffixPaintWidth) / 2 + paddingLeft
                } else {
                    newStart = suffixPaintWidth + paddingLeft
                }
                // Cancels the horizontal scroll offset on the canvas, so newStart is measured from
                // the view's left edge.
                canvas.translate(scrollX.toFloat(), 0f)
                val paintState = pairIfNotNull(suffix, suffixPaint)
                if (paintState != null) {
                    val newStr: String = paintState.first
                    val newPaintStyle: TextPaint = paintState.second
                    canvas.drawText(newStr, newStart, baseline.toFloat(), newPaintStyle)
                }
            }
        }
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // Rebuilds both paints so the suffix follows the new colour.
        updateSuffixPaint()
        updateTextPaint()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The enabled state can change currentTextColor, so both paints are rebuilt.
        updateSuffixPaint()
        updateTextPaint()
    }

    override fun setBackground(resId: Int) {
        this.setBackgroundResource(resId)
    }

    companion object {
        const val NO_VALUE = 0

        /** Read by the merged focus handler before it touches the field (class initialisation). */
        @JvmField
        val marker: Int = 0

        fun requestFocusSafely(v: NumericEditText) {
            v.requestFocus()
            UiHelpers.showKeyboard(v)
        }
    }
}
