@file:JvmName("EndIconMargins")

package extensions

import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout

/**
 * Sets the margins (start, top, end, bottom, in px) of this input's end icon, the icon view that
 * TextInputLayout keeps under its public id `text_input_end_icon`. An input without one is left
 * as it is.
 */
fun TextInputLayout.setEndIconMargins(start: Int, top: Int, end: Int, bottom: Int) {
    val icon = findViewById<View>(com.google.android.material.R.id.text_input_end_icon) ?: return
    val params = icon.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(start, top, end, bottom)
    params.marginStart = start
    params.marginEnd = end
    icon.layoutParams = params
}
