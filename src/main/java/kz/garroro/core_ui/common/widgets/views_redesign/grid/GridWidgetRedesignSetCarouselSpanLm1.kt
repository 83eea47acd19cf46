/*
 * Lays out items in spanCount columns like GridLayoutManager but reports that neither axis can
 * scroll, so its RecyclerView does not scroll itself.
 */
package kz.garroro.core_ui.common.widgets.views_redesign.grid

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class GridWidgetRedesignSetCarouselSpanLm1(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
