/*
 * Shows a fixed four-cell SMS code entry, where each cell is a text view with an underline, and
 * keeps the typed code in fieldValue. Callers feed it through textChanged, removeLast and
 * clearText. Each call rewrites every cell from fieldValue, and onSmsCodeEntered fires when the
 * code reaches four characters. Measuring and layout place the cells in one row with fixed sizes
 * and spacing, without using the parent's size limits.
 */
package kz.garroro.mobile.modules.common.smsdialog.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics

class SmsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {


    /**
     * Number of cells; it sets the child count, the row width and the code length that triggers
     * onSmsCodeEntered.
     */
    val digits = 4
    private val digitWidth = Metrics.DP.toPx(40)
    private val digitHeight = Metrics.DP.toPx(58)
    private val digitSpacing = Metrics.DP.toPx(10)
    private val digitTextSize = 40

    init {
        initAttrs()
        addViews()
    }

    private fun initAttrs() {
        val color = TypedValue()
        context.theme.resolveAttribute(android.R.attr.windowBackground, color, true)
        context.theme.resolveAttribute(android.R.attr.textColorPrimary, TypedValue(), true)
        context.theme.resolveAttribute(R.attr.colorPrimary, TypedValue(), true)
    }

    private fun addViews() {
        for (i in 0 until digits) {
            val view = DigitView(context)
            view.setWidth(digitWidth)
            view.setHeight(digitHeight)
            view.setBackgroundResource(R.color.transparent)
            view.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimaryInverse))
            view.setTextSize(digitTextSize.toFloat())
            view.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            addView(view)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Row width: with 40dp cells and 10dp gaps, four cells give 4*40 + 3*10 = 190dp, before
        // padding.
        val maxWidth = (digitWidth * digits) + (digitSpacing * (digits - 1))

        setMeasuredDimension(
            paddingLeft + maxWidth + paddingRight,
            paddingTop + digitHeight + paddingBottom
        )

        val height = measuredHeight

        val childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(maxWidth, childHeightSpec)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Lays out exactly digits children, matching the ones addViews created.
        for (i in 0 until digits) {
            val child = getChildAt(i)
            // Cell i starts after i cells and i gaps; for i = 2 that is 80dp + 20dp = 100dp, so it
            // spans 100dp to 140dp, plus the left padding.
            val offset = if (i > 0) i * digitSpacing else 0
            val start = (i * digitWidth) + offset
            val end = start + digitWidth + paddingLeft
            child.layout(
                start + paddingLeft,
                paddingTop,
                end,
                paddingTop + digitHeight
            )
        }
    }

    var onSmsCodeEntered: ((code: String) -> Unit)? = null

    var fieldValue: String = ""
        set(value) {
            if (field != value) {
                field = value
            }

        }

    fun clearText() {
        fieldValue = ""
        fillDigitView(fieldValue)
    }

    fun removeLast() {
        // On an empty code this still redraws all cells blank instead of returning without a
        // redraw.
        if (fieldValue.isEmpty()) {
            clearText()
            return
        }
        fieldValue = fieldValue.dropLast(1)
        fillDigitView(fieldValue)
    }

    fun textChanged(s: Char) {
        fieldValue += s
        fillDigitView(fieldValue)
        // The callback fires only on the exact fourth character. Further characters still lengthen
        // fieldValue, but no cell shows them and the callback does not fire again.
        if (fieldValue.length == digits) {
            onSmsCodeEntered?.invoke(fieldValue)
        }
    }

    private fun fillDigitView(s: String) {
        for (i in 0 until digits) {
            // Cells past the end of the code are blanked, which also resets their underline colour
            // on redraw.
            if (s.length > i) {
                val value = s[i].toString()
                (getChildAt(i) as TextView).text = value
            } else {
                (getChildAt(i) as TextView).text = ""
            }
            // Invalidate so that each DigitView redraws its underline to match its new text.
            getChildAt(i).invalidate()
        }
    }

    // Single digit cell with an underline that darkens once the cell is filled
    private inner class DigitView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

        private val paint = Paint()
        private val accentWidth = Metrics.DP.toPx(2)

        init {
            paint.style = Paint.Style.FILL
            paint.color = ContextCompat.getColor(context, R.color.colorControlNormal)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Filled cells get a dark grey underline and empty ones the control colour; the bar is
            // accentWidth tall and sits at the bottom of the cell.
            val accentColor = when (text.isNotEmpty()) {
                true -> Color.DKGRAY
                false -> ContextCompat.getColor(context, R.color.colorControlNormal)
            }

            paint.color = accentColor
            canvas.drawRect(0f, (height - accentWidth).toFloat(), width.toFloat(), height.toFloat(), paint)
        }
    }
}
