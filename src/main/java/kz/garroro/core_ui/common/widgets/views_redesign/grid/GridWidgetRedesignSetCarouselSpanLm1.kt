package kz.garroro.core_ui.common.widgets.views_redesign.grid

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Layout manager that refuses scrolling in both directions.
 */
class GridWidgetRedesignSetCarouselSpanLm1 protected constructor() : GridLayoutManager(0) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
