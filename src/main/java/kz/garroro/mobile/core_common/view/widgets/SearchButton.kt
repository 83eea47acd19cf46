/*
 * A horizontal row inflated from a layout resource whose second child is the title TextView. The
 * XML text attribute becomes both the title and its content description, and clicks anywhere on
 * the row go to the listener from setOnWillSearch.
 */
package kz.garroro.mobile.core_common.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import util.dpToPx

class SearchButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private val searchTitleView: TextView

    init {
        val layoutInflaterService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)

        (layoutInflaterService as LayoutInflater).inflate(2131559293, this)
        background = ContextCompat.getDrawable(context, 2131231978)
        orientation = HORIZONTAL
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER_VERTICAL
        this.layoutParams = layoutParams
        val padding = 16.dpToPx()
        setPadding(padding, 0, padding, 0)
        // The inflated layout must have a TextView at index 1, or this cast fails during
        // construction.
        val childAt: View = getChildAt(1)
        searchTitleView = childAt as TextView
        if (attrs != null) {
            val attributes =
                context.theme.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text), 0, 0)
            try {
                // The same text serves as both the visible title and the accessibility label.
                searchTitleView.text = attributes.getText(0)
                searchTitleView.contentDescription = attributes.getText(0)
            } finally {
                attributes.recycle()
            }
        }
    }

    /**
     * Same as setOnClickListener on the whole row.
     */
    fun setOnWillSearch(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }
}
