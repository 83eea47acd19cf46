/*
 * Shows PIN entry progress as a horizontal row of dot images. onKeyPressed stores each key in
 * pinChars, fills the next dot and reports to listener; when the row is full the whole PIN goes to
 * listener.onError. enteredCount is the shared cursor, so dots 0 until enteredCount are filled.
 * The dot count and style come from the PinCodeRowView attributes and can be changed with
 * setPinCodeLength.
 */
package kz.garroro.mobile.entrance.common.pincode.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import kz.garroro.mobile.R
import app.view.ViewCallbacks
import app.view.ViewMarker

class PinCodeRowView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), ViewMarker {

    private var pinChars: CharArray? = null
    var listener: ViewCallbacks? = null
    private var enteredCount = 0
    /**
     * 1 picks the circle layouts and drawables; any other value picks the star ones.
     */
    private var style = 1
    private var pinLength = 4

    init {
        run {
            gravity = Gravity.CENTER
            orientation = HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            context.theme
                .obtainStyledAttributes(attrs, R.styleable.PinCodeRowView, 0, 0)
                .use {
                    // Index 1 is the style and index 0 the dot count, defaulting to 1 and 4; style
                    // is read first because createDots chooses layouts by it.
                    style = it.getInt(1, 1)
                    createDots(it.getInt(0, 4))
                }
        }
    }

    private val emptyDrawable: Drawable?
        get() = ContextCompat.getDrawable(
            context,
            when (style) {
                1 -> R.drawable.ic_bullet_circle
                else -> R.drawable.ic_bullet_star
            }
        )

    private val filledDrawable: Drawable?
        get() = ContextCompat.getDrawable(
            context,
            when (style) {
                1 -> R.drawable.ic_bullet_circle_filled
                else -> R.drawable.ic_black_star
            }
        )

    fun clearPin() {
        // Only dots below enteredCount can be filled, so only those are reset; pinChars keeps its
        // old characters until new keys overwrite them.
        for (i in enteredCount - 1 downTo 0) {
            (getChildAt(i) as ImageView).setImageDrawable(emptyDrawable)
        }
        listener?.onLoading(false)
        enteredCount = 0
    }

    fun createDots(pinLength: Int) {
        pinChars = CharArray(pinLength)
        // Clearing old children keeps the child count equal to pinLength, which the getChildAt
        // calls indexed by enteredCount depend on.
        removeAllViews()

        for (i in 0 until pinLength) {
            val layoutRes = when (style) {
                1 -> R.layout.layout_pin_code_number
                else -> R.layout.layout_pin_code_star
            }

            View.inflate(context, layoutRes, this)
        }
    }

    fun onKeyPressed(keyCode: Char) {
        when (keyCode) {
            // 'c' erases the last entered character
            'c' -> {
                when {
                    enteredCount == 0 -> listener?.onLoading(true)
                    enteredCount > 0 -> {
                        (getChildAt(--enteredCount) as ImageView).setImageDrawable(emptyDrawable)
                        listener?.onRetry()
                        if (enteredCount == 0) listener?.onLoading(false)
                    }
                }
            }

            else -> {
                // 'f' goes to the listener; without one it is entered like any other character
                if (keyCode == 'f') {
                    listener?.let {
                        it.onShown()
                        // This return leaves onKeyPressed, so 'f' is not stored while a listener
                        // is set.
                        return
                    }
                }
                pinChars?.run {
                    // Keys beyond a full row are ignored: with length 4 the fourth key sets
                    // enteredCount to 4 and sends all four characters to onError, and a fifth key
                    // changes nothing.
                    if (enteredCount < size) {
                        this[enteredCount] = keyCode
                        (getChildAt(enteredCount) as ImageView).setImageDrawable(filledDrawable)
                        enteredCount++
                        listener?.onHidden()
                        if (enteredCount == size) listener?.onError(String(this))
                    }
                }
            }
        }
    }

    fun setPinCodeLength(pinLength: Int) {
        this.pinLength = pinLength
        // clearPin zeroes enteredCount and reports onLoading(false), which createDots alone would
        // not do.
        clearPin()
        createDots(pinLength)
    }

    /**
     * A listener that gets only the full PIN, when the last dot fills (the rows of
     * app.pincode.PinCodeBaseFragment); the row's other reports go nowhere.
     */
    fun setListener(onPinComplete: (String) -> Unit) {
        listener = object : ViewCallbacks {
            override fun onError(str: String) = onPinComplete(str)
            override fun onHidden() {}
            override fun onLoading(loading: Boolean) {}
            override fun onRetry() {}
            override fun onShown() {}
        }
    }
}
