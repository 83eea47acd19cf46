/*
 * A grid keypad that inflates one of two button layouts and gives its ten digit keys, clear key
 * and fingerprint key one shared click listener. The layout is chosen once, in init, from the
 * style attribute. target holds the PinCodeInput this keypad is paired with, set either directly
 * or through setTarget. setVisibleFingerprint toggles the fingerprint key.
 */
package kz.garroro.mobile.feature_entrance.common.pincode.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout

import kz.garroro.mobile.R

import to.PinStyleables

import keyboard.KeyClickListener

import pinentry.PinCodeInput

class PinKeyboardView(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {

    @JvmField
    var target: PinCodeInput? = null
    private var style = DEFAULT_VALUE

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, PinStyleables.PinKeyboardView)
            try {
                // Without attributes, or when the attribute is absent, style stays at
                // DEFAULT_VALUE of 1, which selects the new layout.
                style = typedArray.getInt(0, DEFAULT_VALUE)
            } finally {
                typedArray.recycle()
            }
        }
        // style 2 selects the old keyboard layout
        val layout = if (style == 2) {
            R.layout.old_pin_keyboard_view
        } else {
            R.layout.new_pin_keyboard_view
        }
        val view = inflate(getContext(), layout, this)
        // One listener instance, built with this view, serves every key.
        val keyClickListener = KeyClickListener(this, 29)
        view.findViewById<View>(R.id.pin_code_button_0).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_1).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_2).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_3).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_4).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_5).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_6).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_7).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_8).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_9).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_button_clear).setOnClickListener(keyClickListener)
        view.findViewById<View>(R.id.pin_code_fingerprint).setOnClickListener(keyClickListener)
        val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        // The keypad sizes to its content and is centred inside a LinearLayout parent, laid out as
        // a three-column grid.
        layoutParams = lp
        columnCount = 3
    }

    companion object {
        private const val DEFAULT_VALUE = 1
    }

    fun setTarget(target: PinCodeInput) {
        this.target = target
    }

    fun setVisibleFingerprint(visibility: Int) {
        // The lookup starts at the root view, so it finds the first view with this id anywhere in
        // the window's hierarchy.
        getRootView().findViewById<View>(R.id.pin_code_fingerprint).visibility = visibility
    }
}
