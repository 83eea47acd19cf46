/*
 * A button that gives itself full-width layout params for a LinearLayout and sends clicks to a
 * callback that can be replaced. fieldValue reads and writes the button text.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import kz.garroro.mobile.R

class ButtonField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.style.Widget_Garroro_Button_Action_Base
) : Button(context, attrs, defStyleAttr) {

    var fieldValue: String?
        get() = text.toString()
        set(value) = setText(value)

    private var clickActionCallback: ((View) -> Unit)? = null

    init {
        // Full width with a height of 35 and margins of 16. These are raw pixel values with no
        // density conversion.
        val p = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 35
        )
        p.setMargins(16, 16, 16, 0)
        layoutParams = p

        setOnClickListener {
            // Passes the button itself to the callback, and does nothing until onClickAction has
            // been called.
            clickActionCallback?.invoke(this)
        }
    }

    fun onClickAction(callback: (View) -> Unit) {
        clickActionCallback = callback
    }
}
