package app.product.ui

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.utils.getColorResource

/**
 * Amount part of a message block (GA/BlockBubbleView): view_text_pair merged into this view; the
 * caller assigns [primaryText] (the text) and [secondaryText] (the amount with its currency).
 */
class DualTextLayout(context: Context) : LinearLayout(context) {

    lateinit var primaryText: TextView
    lateinit var secondaryText: TextView

    /** Both lines take [color], a colour string of the part or block style. */
    fun setTextColor(color: String) {
        val colorInt = color.getColorResource()
        primaryText.setTextColor(colorInt)
        secondaryText.setTextColor(colorInt)
    }
}
