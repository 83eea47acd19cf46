package kz.garroro.mobile.renneren.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.parcel2.LengthType
import kz.garroro.mobile.core_common.R
import renneren.view.UnderlineTextView
import util.dpToPx

/**
 * The SMS code cells of the SMS keyboard dialog: one cell per digit of [smsLengthType], in one row
 * from left to right, with DIGIT_SPACE between neighbouring cells.
 */
class SmsWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs, 0) {

    private val DIGIT_WIDTH = dpToPx(40)
    private val DIGIT_HEIGHT = dpToPx(58)
    private val DIGIT_SPACE = dpToPx(10)
    // TextView.textSize is in sp, so this value means 40sp.
    private val DIGIT_TEXT_SIZE = 40

    var onSmsCodeEntered: ((code: String) -> Unit)? = null

    // Assigning only stores the value. The cells change through notifyValueChanged and fillCells.
    var fieldValue: String = ""

    // A new length rebuilds the cells, empty.
    var smsLengthType: LengthType = LengthType.SHORT
        set(value) {
            field = value
            addCells()
        }

    init {
        addCells()
    }

    private fun addCells() {
        removeAllViews()
        // Children are added in order, so child i is cell i.
        for (i in 0 until smsLengthType.length) {
            val c = context
            val view = UnderlineTextView(c, 1).apply {
                width = DIGIT_WIDTH
                height = DIGIT_HEIGHT
                setBackgroundResource(R.color.bg_sms_keyboard_input)
                setTextColor(ContextCompat.getColor(c, R.color.white_0))
                textSize = DIGIT_TEXT_SIZE.toFloat()
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            addView(view)
        }
        requestLayout()
    }

    // Cell i shows value[i]. Cells beyond value.length are cleared, and characters beyond the
    // length are ignored.
    fun notifyValueChanged(value: String) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).text = if (value.length > i) value[i].toString() else ""
            getChildAt(i).invalidate()
        }
    }

    // A code that arrived from outside the keyboard becomes the field value and fills the cells.
    fun fillCells(code: String) {
        fieldValue = code
        notifyValueChanged(code)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val digits = smsLengthType.length
        val totalDigitsWidth = DIGIT_WIDTH * digits + (digits - 1) * DIGIT_SPACE

        setMeasuredDimension(totalDigitsWidth + paddingLeft + paddingRight, DIGIT_HEIGHT + paddingTop + paddingBottom)

        val mvs = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(totalDigitsWidth, mvs)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val start = paddingLeft + i * (DIGIT_WIDTH + DIGIT_SPACE)
            getChildAt(i).layout(start, paddingTop, start + DIGIT_WIDTH, paddingTop + DIGIT_HEIGHT)
        }
    }
}
