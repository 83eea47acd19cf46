/*
 * Inflates the keyboard layout and reports a click on any direct child to onKeyboardClickListener
 * as a KeyboardKey.
 */
package kz.garroro.core.ui.design_system.core_components.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import keys.KeyboardKey
import kz.garroro.mobile.R
import accessibility.AccessibilityCompat

@Suppress("RedundantSamConstructor")
class Keyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    var onKeyboardClickListener: ((KeyboardKey) -> Unit)? = null

    init {
        inflate(context, R.layout.keyboard, this)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            .apply { gravity = Gravity.CENTER }
        setBackgroundColor(ContextCompat.getColor(context, R.color.Element_FillDark))
        // The listener is read at click time, so it may be set after construction. Each child's
        // tag must be the exact name of a KeyboardKey constant, or valueOf throws.
        val clickCallback = View.OnClickListener { view ->
            onKeyboardClickListener?.invoke(KeyboardKey.valueOf(view.tag.toString()))
        }
        // Only children present right after inflation get the callback.
        repeat(childCount) { getChildAt(it).setOnClickListener(clickCallback) }
        AccessibilityCompat.setup(this)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
