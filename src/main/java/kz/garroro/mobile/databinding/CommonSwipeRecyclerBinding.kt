/*
 * Resolves the refresh container, the list and the loading-more row from one inflated root, in
 * declaration order. A missing id or a view of another type throws during construction.
 */
package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kz.garroro.mobile.R

/**
 * Views of common_swipe_recycler (SwipeRecycler: a pull-to-refresh list with a "loading more" row below it).
 */
class CommonSwipeRecyclerBinding private constructor(val root: View) {
    val swipeLayout: SwipeRefreshLayout = root.findViewById(R.id.swipe_layout)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    /**
     * Typed as View because only its visibility matters; it is separate from the
     * SwipeRefreshLayout's own spinner.
     */
    val progressBarLayout: View = root.findViewById(R.id.progress_bar_layout)

    companion object {
        // Inflates unattached, so root is the layout's own root, then adds it to a non-null parent
        // only when attachToParent is true.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonSwipeRecyclerBinding(inflater.inflate(R.layout.common_swipe_recycler, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
