package app.layout2

import android.view.View
import android.widget.LinearLayout

/**
 * Mode 0 only checks whether to switch to vertical; any other mode first resets to horizontal,
 * then checks.
 */
class OrientationAdjuster(
    val layout: LinearLayout,
    val mode: Int
) : Runnable {
    override fun run() {
        if (mode == 0) {
            // Width left for children inside the padding, reduced by each child that fits.
            var available = layout.measuredWidth - layout.paddingRight - layout.paddingLeft
            // A child that is too wide, or no room left, switches the layout to vertical
            for (index in 0 until layout.childCount) {
                val halfWidth = layout.measuredWidth / 2
                val child = layout.getChildAt(index)
                // A child fits only if, with its padding, it is narrower than half the layout, and
                // some width is still left.
                if (halfWidth > child.measuredWidth + child.paddingLeft + child.paddingRight && available > 0) {
                    available -= layout.getChildAt(index).measuredWidth
                    continue
                }
                // The loop keeps going after a switch; the orientation stays vertical.
                layout.orientation = 1
            }
            if (layout.orientation == 1) {
                // Re-add the children in the same order
                val viewsList = ArrayList<View>()
                for (position in 0 until layout.childCount) {
                    viewsList.add(layout.getChildAt(position))
                }
                // Removing and re-adding the same views in order makes the layout redo their
                // layout params for the new orientation.
                layout.removeAllViews()
                for (position in viewsList.indices) {
                    layout.addView(viewsList[position])
                }
                // In mode 0 a layout that stays horizontal is left untouched.
                return
            }
            return
        }
        var remaining = layout.measuredWidth - layout.paddingRight - layout.paddingLeft
        // Starting from horizontal lets a layout that was vertical return to a row when the
        // children now fit.
        layout.orientation = 0
        // A child that is too wide, or no room left, switches the layout to vertical
        for (index in 0 until layout.childCount) {
            val halfWidth = layout.measuredWidth / 2
            val child = layout.getChildAt(index)
            if (halfWidth > child.measuredWidth + child.paddingLeft + child.paddingRight && remaining > 0) {
                remaining -= layout.getChildAt(index).measuredWidth
                continue
            }
            layout.orientation = 1
        }
        if (layout.orientation == 1) {
            // Re-add the children in the same order
            val childViews = ArrayList<View>()
            for (position in 0 until layout.childCount) {
                childViews.add(layout.getChildAt(position))
            }
            layout.removeAllViews()
            for (position in childViews.indices) {
                layout.addView(childViews[position])
            }
        }
    }
}
