/*
 * Shows a fixed row of four digit cells for an SMS code, sized and placed by hand. Init adds one
 * UnderlineTextView per cell in order, so child i is cell i. fillDigits and applyState write one
 * character of a code into each cell. onMeasure and onLayout work out the cell sizes and positions
 * from the dp constants plus padding, so the row keeps the same size whatever the parent offers.
 */
package kz.garroro.mobile.core_common.smsdialog.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.core_common.R
import renneren.view.UnderlineTextView
import util.dpToPx

public class SmsWidgetView 
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs, 0) {
            public val digits : Int = 4

            // The dp values are converted to pixels once, when the view is constructed.
            private val DIGIT_WIDTH = dpToPx(40)
            private val DIGIT_HEIGHT = dpToPx(58)
            private val DIGIT_SPACE = dpToPx(10)
            private val DIGIT_TEXT_SIZE = 40


            /* Callback when we enter the sms code */
            public var onSmsCodeEntered : ((code: String) -> Unit?)? = null

            public var fieldValue : String = ""
                        public set(value) {
                if(value != field) {
                    field = value
                }
            }

            init {
                val widthAttr = TypedValue()
                context.theme.resolveAttribute(android.R.attr.windowBackground, widthAttr, true)

                // Colors
                val backgroundAttr = TypedValue()
                context.theme.resolveAttribute(android.R.attr.textColorPrimary, backgroundAttr, true)

                val digitBorderAttr = TypedValue()
                context.theme.resolveAttribute(android.R.attr.colorPrimary, digitBorderAttr, true)

                // Cells are added in order, so child index i matches code position i in fillDigits
                // and onLayout.
                for (i in 0 until digits) {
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
            }

            /** The look of an untouched widget: every cell blank (SmsCodeDialogFragment.resetInput). */
            public val defaultState : String = ""

            /** Shows [state], the code the cells display, as [fillDigits] does. */
            fun applyState(state: String) = fillDigits(state)

            // Cells past the end of the code are blanked and characters past the fourth are
            // ignored: "12" shows 1, 2 and two empty cells, and "123456" shows 1 to 4.
            fun fillDigits(code: String) {
                for (i in 0 until digits) {
                    if (code.length > i) {
                        getChildAt(i).let { it as TextView }.text = code[i].toString()
                    } else {
                        getChildAt(i).let { it as TextView }.text = ""
                    }
                    getChildAt(i).invalidate()
                }
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // In dp, four cells and three gaps give 4 × 40 + 3 × 10 = 190; the measured size
                // adds padding to that width and to the 58 height, and the parent's specs are not
                // consulted.
                val totalDigitsWidth = DIGIT_WIDTH * digits + (digits - 1) * DIGIT_SPACE

                val width =  totalDigitsWidth + paddingLeft + paddingRight
                val height = DIGIT_HEIGHT + paddingTop + paddingBottom

                setMeasuredDimension(width, height)
                // onMeasure() is overridden so the children
                // have to be measured manually

                val mvs = View.MeasureSpec.makeMeasureSpec(this@SmsWidgetView.measuredHeight, View.MeasureSpec.EXACTLY)
                for (i in 0 until childCount) {
                    getChildAt(i).measure(totalDigitsWidth, mvs)
                }
            }

            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                // Cell i starts at paddingLeft + i × (width + space). For i = 2 that is
                // paddingLeft + 80 + 20 = 100 dp. The i > 0 branch gives 0 for i = 0, the same
                // value that i × space would give.
                for (i in 0 until digits) {
                    getChildAt(i).layout(
                            paddingLeft + i * DIGIT_WIDTH + ( if (i > 0) DIGIT_SPACE * i else 0),
                            paddingTop,
                            paddingLeft + i * DIGIT_WIDTH + ( if (i > 0) DIGIT_SPACE * i else 0) + DIGIT_WIDTH,
                            paddingTop + DIGIT_HEIGHT
                    )
                }
            }

}
