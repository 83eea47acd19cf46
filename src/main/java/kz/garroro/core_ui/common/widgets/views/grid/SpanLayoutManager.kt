/*
 * A grid layout manager that refuses both horizontal and vertical scrolling, so the grid never
 * scrolls on its own.
 */
package kz.garroro.core_ui.common.widgets.views.grid

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class SpanLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
