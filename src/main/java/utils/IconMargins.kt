@file:JvmName("IconMargins")

package utils

import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout

/**
 * Insets the start icon of a design-system input ([TextInputLayout]'s text_input_start_icon) by the
 * given margins, in pixels, as the card inputs do after setting the icon (DsInputCard2 with its
 * icon size and top/bottom spacing, DsInputCard with 500 at the start and 450 elsewhere).
 */
fun applyIconMargins(textInputLayout: TextInputLayout, start: Int, top: Int, end: Int, bottom: Int) {
    val icon = textInputLayout.findViewById<View>(com.google.android.material.R.id.text_input_start_icon) ?: return
    val params = icon.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = start
    params.topMargin = top
    params.marginEnd = end
    params.bottomMargin = bottom
    icon.layoutParams = params
}
