/*
 * Row of PIN slot images that takes key presses from the keypad view and tracks how many
 * characters have been entered. readAttributes inflates one dash or star child per slot, and the
 * same slot count sizes the pinCode buffer. onKeyboardClick writes characters into that buffer at
 * position, switches the matching child to the filled or empty drawable, and reports completion,
 * clearing or a fingerprint request to the InputListener. The code assumes the child count and the
 * buffer length are equal, because position indexes both.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import kz.garroro.mobile.R

/**
 * View that represents a row of symbol views.
 */
class PinCodeRowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), PinKeyboardView.KeyboardButtonClickedListener {

    private var listener: InputListener? = null
    /**
     * Typed characters, sized from pcrv_count; they are read only once every slot is filled.
     */
    private var pinCode: CharArray? = null
    /**
     * Number of characters entered, from 0 to pinCode.size, and also the index of the next child
     * to fill.
     */
    private var position: Int = 0
    /**
     * Holds DASH or STAR. Only DASH is tested, so any other attribute value gets the star layout
     * and the star drawables.
     */
    private var pinCodeType: Int = 1

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        readAttributes(context, attrs, defStyleAttr)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PinCodeRowView, defStyleAttr, 0)
        try {
            pinCodeType = a.getInt(R.styleable.PinCodeRowView_pcrv_type, DASH)
            a.run {
                val number = getInt(R.styleable.PinCodeRowView_pcrv_count, 4)
                pinCode = CharArray(number)
                // Children are removed before inflating so the child count matches the buffer,
                // e.g. a count of 4 gives children 0..3.
                removeAllViews()
                for (i in 0 until number) {
                    inflate(context, if (pinCodeType == PinCodeRowView.DASH) {
                        R.layout.common_pincode_dash_view
                    } else {
                        R.layout.common_pincode_star_view
                    }, this@PinCodeRowView)
                }
            }
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            a.recycle()
        }
    }

    fun clear() {
        // Resets the filled slots from position-1 down to 0. Unlike the clear key, this reports
        // onRowClear(false) even when position is already 0.
        for (i in this.position - 1 downTo 0) (getChildAt(i) as ImageView).setImageDrawable(getEmptyDrawable())
        listener?.onRowClear(wasInitiallyEmpty = false)
        this.position = 0
    }

    override fun onKeyboardClick(charCode: Char) {
        if (charCode == PinKeyboardView.KeyboardButtonClickedListener.CLEAR_CODE) {
            // clear code button clicked
            if (position == 0) listener?.onRowClear(wasInitiallyEmpty = true)
            else if (position > 0) {
                position--
                (getChildAt(position) as ImageView).setImageDrawable(getEmptyDrawable())
                // Deleting the last filled character also reports a clear, so the listener learns
                // when the row becomes empty by deletion.
                if (position == 0) listener?.onRowClear(wasInitiallyEmpty = false)
            }
        } else {
            if (charCode == PinKeyboardView.KeyboardButtonClickedListener.FINGERPRINT) {
                listener?.run {
                    onShowFingerprint()
                    // This return sits inside run, so it leaves onKeyboardClick only when a
                    // listener is set. With no listener, the fingerprint char continues to the
                    // buffer code below.
                    return
                }
            }
            pinCode?.run {
                // Presses after the row is full are ignored. With 4 slots, the 4th key moves
                // position to 4 and passes the joined string to onRowComplete.
                if (position < size) {
                    this[position] = charCode
                    (getChildAt(position) as ImageView).setImageDrawable(getFilledDrawable())
                    position++
                    if (position == size) listener?.onRowComplete(concatToString())
                }
            }
        }
    }

    /**
     * The slot's filled drawable follows pinCodeType, the same way the inflated layout does.
     */
    private fun getFilledDrawable(): Drawable? = context.getDrawable(if (pinCodeType == PinCodeRowView.DASH) {
        R.drawable.pincode_char_filled
    } else {
        R.drawable.ic_star_pin_red
    })

    private fun getEmptyDrawable(): Drawable? = context.getDrawable(if (pinCodeType == PinCodeRowView.DASH) {
        R.drawable.pincode_char_empty
    } else {
        R.drawable.ic_star_grey
    })

    fun setListener(listener: InputListener) {
        this.listener = listener
    }

    interface InputListener {
        fun onRowComplete(pinCode: String)
        fun onRowClear(wasInitiallyEmpty: Boolean)
        fun onShowFingerprint()
    }

    companion object {
        private const val DASH = 1
        private const val STAR = 2
    }

}
