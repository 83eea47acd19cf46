/*
 * Shows a row of 4 to 6 InputOtpDigit cells for a one-time code and keeps the typed text in
 * currentDigits. setDigitValue appends text and setDigitsValues replaces it; both end in
 * updateDigitViews, which writes one character per cell. Cells are measured and laid out by hand
 * at 48dp by 72dp each.
 */
package kz.garroro.core.ui.design_system.core_components.input.view.otp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import otpdigit.InputOtpDigit
import accessibility.AccessibilityCompat
import util.dpToPx

class DsInputOtp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Gap between adjacent cells, chosen by digitCount. Because it is a getter, it is read again
     * on every measure and layout.
     */
    private val marginStart: Int get() = when (digitCount) {
        4 -> resources.getDimensionPixelSize(R.dimen.Spacing_500)
        5 -> resources.getDimensionPixelSize(R.dimen.Spacing_450)
        6 -> resources.getDimensionPixelSize(R.dimen.Spacing_400)
        else -> resources.getDimensionPixelSize(R.dimen.Spacing_450)
    }

    var digitCount: Int = 4
        set(value) {
            // Values outside 4..6 are ignored without error. An accepted value rebuilds every
            // child cell.
            if (value in 4..6) {
                field = value
                setDigitsCount(field)
            }
        }

    var currentDigits = ""
        private set
    var onComponentFilledListener: ((String) -> Unit)? = null

    init {
        setPadding(
            resources.getDimensionPixelSize(R.dimen.DynamicSpacing_500),
            paddingTop,
            resources.getDimensionPixelSize(R.dimen.DynamicSpacing_500),
            paddingBottom,
        )
        setDigitsCount(digitCount)
        AccessibilityCompat.setup(this)
    }

    private fun setDigitsCount(count: Int) {
        removeAllViews()
        // Only cell 0 starts with the indication on. This matches updateDigitViews, which marks
        // the cell at index currentDigits.length.
        repeat(count) {
            InputOtpDigit(context).apply {
                setHasIndication(it == 0)
                this@DsInputOtp.addView(this)
            }
        }
    }

    fun setDigitValue(value: String) {
        // An append that would overflow is dropped as a whole. With digitCount 4 and "123" stored,
        // adding "45" does nothing, while adding "4" gives "1234" and fires the listener once.
        // currentDigits is updated first, so setDigitsValues sees equal strings and does not fire
        // it again.
        if ((currentDigits + value).length <= digitCount) {
            currentDigits += value
            setDigitsValues(currentDigits)
            if (currentDigits.length == digitCount) {
                onComponentFilledListener?.invoke(currentDigits)
            }
        }
    }

    fun setDigitsValues(values: String) {
        if (values.isEmpty()) {
            currentDigits = values
        } else {
            if (values.length <= digitCount) {
                // Replacing a full value with a different one fires the listener with the new
                // value: "1234" then "5678" fires, but "123" then "1234" does not. Input that is
                // too long returns before any view is updated.
                if (currentDigits.length == digitCount && currentDigits != values) {
                    onComponentFilledListener?.invoke(values)
                }
                currentDigits = values
            } else {
                return
            }
        }
        updateDigitViews(values)
    }

    fun updateDigitViews(values: String) {
        repeat(digitCount) {
            val digit = getChildAt(it) as InputOtpDigit
            // Cells past the text are blanked. The indication goes to index values.length, so with
            // "12" it is on cell 2, and with a full value no cell has it.
            digit.setDigitValue(if (values.length > it) values[it].toString() else "")
            digit.setHasIndication(it == values.length)
            digit.invalidate()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val marginStart = marginStart
        val defaultWidth = dpToPx(48)
        val defaultHeight = dpToPx(72)
        val totalWidth = digitCount * defaultWidth + (digitCount - 1) * marginStart
        // The row is centred in the full width without subtracting padding. For example, with 4
        // cells of 144px and a 48px gap, totalWidth is 720, so in a 1080px view startX is 180 and
        // cell i starts at 180+192*i.
        val startX = (width - totalWidth) / 2

        repeat(digitCount) {
            val childView = getChildAt(it)
            val leftStart = startX + (defaultWidth + marginStart) * it
            childView.layout(leftStart, paddingTop, leftStart + defaultWidth, paddingTop + defaultHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming specs are ignored. Width is the row plus horizontal padding, and height is
        // 72dp with no vertical padding.
        val contentWidth = digitCount * dpToPx(48) + (digitCount - 1) * marginStart
        val totalWidth = contentWidth + paddingLeft + paddingRight
        val totalHeight = dpToPx(72)
        setMeasuredDimension(totalWidth, totalHeight)
        val fixedHeightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
        // Children get the plain content width (without padding) as their width spec
        repeat(childCount) { getChildAt(it).measure(contentWidth, fixedHeightSpec) }
    }

    override fun addView(child: View?) {
        // Children that are not InputOtpDigit are dropped silently, which keeps the casts in
        // updateDigitViews valid.
        if (child is InputOtpDigit) super.addView(child)
    }

    override fun addView(child: View?, index: Int) {
        if (child is InputOtpDigit) super.addView(child, index)
    }

    override fun addView(child: View?, params: LayoutParams?) {
        if (child is InputOtpDigit) super.addView(child, params)
    }

    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        if (child is InputOtpDigit) super.addView(child, index, params)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        if (child is InputOtpDigit) super.addView(child, width, height)
    }

    override fun onViewAdded(child: View?) {
        if (child is InputOtpDigit) super.onViewAdded(child)
    }
}
