/*
 * Grid keypad that inflates a button layout into itself and sends each press to one
 * KeyboardButtonClickedListener as a single character. Every button shares one click handler that
 * reads the first char of the button's String tag, so digit, clear and fingerprint buttons differ
 * only by their tags. The clear and fingerprint buttons are read through the CLEAR_CODE and
 * FINGERPRINT constants. setTarget has to be called first, because clicks with no target are
 * dropped.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout

import kz.garroro.mobile.R

/**
 * View that inflates standard keyboard and provides some handy methods and states.
 */
class PinKeyboardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : GridLayout(context, attrs, defStyleAttr) {

    /**
     * A single receiver; each call to setTarget replaces the previous one.
     */
    private var targetListener: KeyboardButtonClickedListener? = null

    init {
        initKeyboardButtons(inflate(context, R.layout.auth_pin_keyboard_view, this))
        // These layout params assume a LinearLayout parent and center the keypad inside it.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        // Three columns give the usual phone keypad shape for the inflated buttons.
        columnCount = 3
    }

    private fun initKeyboardButtons(inflate: View) {
        val buttonClickedListener = OnClickListener {
            // Each button needs a non-empty String tag, or the cast or the [0] index throws on
            // click.
            targetListener?.onKeyboardClick((it.tag as String)[0])
        }
        inflate.apply {
            findViewById<View>(R.id.pin_code_button_0).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_1).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_2).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_3).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_4).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_5).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_6).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_7).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_8).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_9).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_button_clear).setOnClickListener(buttonClickedListener)
            findViewById<View>(R.id.pin_code_fingerprint).setOnClickListener(buttonClickedListener)
        }
    }

    fun setTarget(targetListener: KeyboardButtonClickedListener) {
        this.targetListener = targetListener
    }

    fun setVisibleFingerprint(visible: Int) {
        // The search starts at rootView, the top of the window's hierarchy, not at this grid.
        // visible takes View.VISIBLE, INVISIBLE or GONE.
        val fingerprintImageView = rootView.findViewById<View>(R.id.pin_code_fingerprint)
        fingerprintImageView.visibility = visible
    }

    interface KeyboardButtonClickedListener {

        fun onKeyboardClick(charCode: Char)

        companion object {
            // First characters of button tags that PinCodeRowView treats as delete and fingerprint
            // requests rather than digits.
            const val CLEAR_CODE = 'c'
            const val FINGERPRINT = 'f'
        }

    }

}
