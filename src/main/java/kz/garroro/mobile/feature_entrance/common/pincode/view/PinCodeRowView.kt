/*
 * A row of PIN cells that stores the typed characters and shows each position as a filled or empty
 * image. Cells are inflated from a circle or star layout chosen by mode, one cell per PIN
 * position. pinChars holds the characters and filledCount marks how many cells are filled.
 * onCharEntered handles deletion, the fingerprint key and ordinary input, and reports each change
 * to the listener. setPinCodeLength clears the row and rebuilds its cells.
 */
package kz.garroro.mobile.feature_entrance.common.pincode.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import kz.garroro.mobile.R

import to.PinStyleables

import pinentry.PinCodeInput
import pinentry.PinCodeListener

import app.ui.dialog.ViewUtils as DrawableLoader

class PinCodeRowView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PinCodeInput {

    private var listener: PinCodeListener? = null

    /**
     * A new array of the PIN length replaces this on every rebuildCells call.
     */
    private var pinChars: CharArray? = null

    /**
     * The number of filled cells, which is also the index of the next child to fill. It stays
     * within 0 to pinChars.size.
     */
    private var filledCount = 0



    // 1 draws circles, any other value draws stars
    private var mode = 1
    private var pinLength = 4

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        context.theme.obtainStyledAttributes(attrs, PinStyleables.PinCodeRowView, 0, 0).apply {
            try {
                // The mode must be read before rebuildCells, because it picks the cell layout from
                // the mode. Attribute index 1 is the mode and index 0 is the length, with defaults
                // of 1 and 4.
                mode = getInt(1, 1)
                rebuildCells(getInt(0, 4))
            } finally {
                recycle()
            }
        }
    }

    private fun rebuildCells(pinCodeLength: Int) {
        pinChars = CharArray(pinCodeLength)
        removeAllViews()
        for (i in 0 until pinCodeLength) {
            val layoutId = if (mode == 1) {
                R.layout.common_pincode_circle_view
            } else {
                R.layout.common_pincode_star_view
            }
            // Each cell is attached to this row in order, so child i shows PIN position i.
            // Children are later cast to ImageView.
            inflate(context, layoutId, this)
        }
    }

    override fun onCharEntered(c: Char) {
        when {
            // 'c' removes the last entered digit
            c == 'c' -> {
                // Deleting with nothing entered reports true to onHasPinChanged instead of
                // removing a digit.
                if (filledCount == 0) {
                    listener?.onHasPinChanged(true)
                } else if (filledCount > 0) {
                    filledCount--
                    (getChildAt(filledCount) as ImageView).setImageDrawable(getEmptyDrawable())
                    listener?.onDigitRemoved()
                    // Removing the last remaining digit, for example going from 1 to 0, also
                    // reports false.
                    if (filledCount == 0) {
                        listener?.onHasPinChanged(false)
                    }
                }
            }
            // 'f' is the fingerprint key; without a listener it is stored like any other char
            c == 'f' && listener != null -> {
                listener?.onFingerprintClicked()
            }
            else -> {
                // Characters are stored only while free cells remain, so input beyond the PIN
                // length is dropped.
                val chars = pinChars ?: return
                if (filledCount < chars.size) {
                    chars[filledCount] = c
                    (getChildAt(filledCount) as ImageView).setImageDrawable(getFilledDrawable())
                    filledCount++

                    listener?.onDigitAdded()

                    // With length 4, the fourth stored character makes filledCount 4, and the
                    // whole array, such as "1234", goes to onPinComplete. Further characters are
                    // ignored until the row is cleared.
                    if (filledCount == chars.size) {
                        listener?.onPinComplete(String(chars))
                    }
                }
            }
        }
    }

    fun setListener(listener: PinCodeListener) {
        this.listener = listener
    }

    fun setPinCodeLength(pinCodeLength: Int) {
        pinLength = pinCodeLength
        // Clearing first resets filledCount to 0, so the rebuilt and possibly shorter row is not
        // indexed past its end.
        clearPin()
        rebuildCells(pinLength)
    }

    override fun clearPin() {
        // Only filled cells are reset, from the last back to the first. The old characters stay in
        // pinChars until new input overwrites them.
        for (i in filledCount - 1 downTo 0) {
            (getChildAt(i) as ImageView).setImageDrawable(getEmptyDrawable())
        }
        listener?.onHasPinChanged(false)
        filledCount = 0
    }

    private fun getEmptyDrawable(): Drawable? =
        if (mode == 1) {
            DrawableLoader.getDrawable(context, R.drawable.pincode_char_empty_circle)
        } else {
            DrawableLoader.getDrawable(context, R.drawable.ic_star_grey)
        }

    private fun getFilledDrawable(): Drawable? =
        if (mode == 1) {
            DrawableLoader.getDrawable(context, R.drawable.pincode_char_filled_circle)
        } else {
            DrawableLoader.getDrawable(context, R.drawable.ic_star_pin_red)
        }
}
