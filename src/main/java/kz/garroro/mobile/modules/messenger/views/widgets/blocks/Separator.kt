/*
 * A separator line inflated from a layout into this ConstraintLayout, with its inner separator
 * child recolorable from a color string.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.utils.getColorResource

class Separator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val separator: View

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.messenger_separator_view, this)
        separator = findViewById(R.id.separator)
    }

    fun setBackgroundColor(color: String) {
        // A string that resolves to 0 is ignored and the previous color stays. This String
        // overload colors only the inner view, not the container.
        color.getColorResource().takeIf { it != 0 }?.let {
            separator.setBackgroundColor(it)
        }
    }
}
