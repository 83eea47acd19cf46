/*
 * Inflates an on-screen digit keyboard and forwards each key press, as a single character, to one
 * listener set through setTarget. Every direct child of the inflated layout is treated as a key,
 * and its tag string supplies the character. Presses made before setTarget only vibrate.
 */
package kz.garroro.mobile.modules.common.smsdialog.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.vibrate

class SmsKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var targetListener: KeyboardButtonClickedListener? = null

    init {
        View.inflate(context, R.layout.sms_keyboard_view, this)
        initKeyboardButtons()

        // Replaces any given layout params with LinearLayout ones: full width, wrapped height,
        // centred.
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_white_greyish_dd_o90))
        layoutParams = params
    }

    // Each key's tag holds the character it sends
    private fun initKeyboardButtons() {
        // A key's tag must be a non-empty String, since only its first character is sent; vibrate
        // runs whether or not a listener is set.
        val buttonClickListener: (button: View) -> Unit = {
            targetListener?.let { listener ->
                listener.onKeyboardClick((it.tag as String)[0])
            }
            vibrate(context, 50)
        }

        for (i in 0 until this.childCount) {
            this.getChildAt(i).setOnClickListener(buttonClickListener)
        }
    }

    fun setTarget(targetListener: KeyboardButtonClickedListener) {
        this.targetListener = targetListener
    }

    interface KeyboardButtonClickedListener {

        companion object {
            /**
             * A listener can compare against this value to spot a clear key; this view passes it
             * on like any other tag character.
             */
            const val CLEAR_CODE = 'c'
        }

        fun onKeyboardClick(charCode: Char)
    }
}
