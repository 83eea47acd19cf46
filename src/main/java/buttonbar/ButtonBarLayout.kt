package buttonbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import model.mode.BarOrientation

/**
 * The row (or column) of a DsButtonBar that holds its buttons: side by side with equal widths, or
 * stacked at full width, with [spacing] pixels between neighbours.
 */
class ButtonBarLayout(context: Context) : LinearLayout(context) {

    var spacing: Int = (8 * context.resources.displayMetrics.density).toInt()
        set(value) {
            field = value
            relayoutChildren()
        }

    var barOrientation: BarOrientation = BarOrientation.HORIZONTAL
        set(value) {
            field = value
            orientation = if (value == BarOrientation.HORIZONTAL) HORIZONTAL else VERTICAL
            relayoutChildren()
        }

    init {
        orientation = HORIZONTAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        relayoutChildren()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        relayoutChildren()
    }

    /** Horizontal: each visible button takes an equal share of the width; vertical: full width. */
    private fun relayoutChildren() {
        var first = true
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as? LayoutParams ?: continue
            val gap = if (first || child.visibility == View.GONE) 0 else spacing
            if (barOrientation == BarOrientation.HORIZONTAL) {
                params.width = 0
                params.weight = 1f
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.setMargins(gap, 0, 0, 0)
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.weight = 0f
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.setMargins(0, gap, 0, 0)
            }
            child.layoutParams = params
            if (child.visibility != View.GONE) first = false
        }
    }
}
