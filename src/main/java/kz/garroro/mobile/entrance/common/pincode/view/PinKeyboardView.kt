/*
 * Inflates a keypad layout into a three-column grid and attaches one KeyClickListener, bound to
 * this view, to all twelve keys. Attribute index 0 selects the layout: 2 gives
 * view_pin_keyboard_oneui, anything else view_pin_keyboard. setTarget stores the ViewMarker
 * exposed as targetListener, and setVisibleFingerprint toggles the key with id visible.
 */
package kz.garroro.mobile.entrance.common.pincode.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.core.content.res.use
import clicks.KeyClickListener
import kz.garroro.mobile.R
import app.view.ViewMarker

class PinKeyboardView(
    context: Context,
    attrs: AttributeSet?
) : GridLayout(context, attrs) {

    /**
     * Readable from outside but set only through setTarget.
     */
    var targetListener: ViewMarker? = null
        private set
    private var layoutStyle = 1

    init {
        // Without attrs, layoutStyle keeps its default of 1.
        if (attrs != null) {
            context
                .obtainStyledAttributes(attrs, R.styleable.PinKeyboardView)
                .use {
                    layoutStyle = it.getInt(0, 1)
                }
        }

        val layoutRes = when (layoutStyle) {
            2 -> R.layout.view_pin_keyboard_oneui
            else -> R.layout.view_pin_keyboard
        }
        val table = View.inflate(getContext(), layoutRes, this)
        // The inflated layout must contain every one of these ids; otherwise findViewById returns
        // null and the setOnClickListener call throws.
        KeyClickListener(this, 1).also {
            table.findViewById<View>(R.id.key_0).setOnClickListener(it)
            table.findViewById<View>(R.id.key_1).setOnClickListener(it)
            table.findViewById<View>(R.id.key_2).setOnClickListener(it)
            table.findViewById<View>(R.id.key_3).setOnClickListener(it)
            table.findViewById<View>(R.id.key_4).setOnClickListener(it)
            table.findViewById<View>(R.id.key_5).setOnClickListener(it)
            table.findViewById<View>(R.id.key_6).setOnClickListener(it)
            table.findViewById<View>(R.id.key_7).setOnClickListener(it)
            table.findViewById<View>(R.id.key_8).setOnClickListener(it)
            table.findViewById<View>(R.id.key_9).setOnClickListener(it)
            table.findViewById<View>(R.id.key_retry).setOnClickListener(it)
            table.findViewById<View>(R.id.visible).setOnClickListener(it)
        }

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        columnCount = 3
    }

    fun setTarget(targetListener: ViewMarker) {
        this.targetListener = targetListener
    }

    fun setVisibleFingerprint(visibleFingerprint: Int) {
        // Searches from rootView, the top of the attached hierarchy rather than this grid; the
        // value goes straight to setVisibility, so pass View.VISIBLE, INVISIBLE or GONE.
        rootView.findViewById<View>(R.id.visible)
            .setVisibility(visibleFingerprint)
    }
}
