package kz.garroro.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.view.layouts.SwipeRecycler

/**
 * Views of common_search_list_fragment (a searchable list: the pull-to-refresh list and the text
 * shown when a search finds nothing), as RegionListFragment reads them.
 */
class CommonSearchListFragmentBinding private constructor(val root: View) {
    val searchRecyclerView: SwipeRecycler = root.findViewById(R.id.search_recycler_view)
    val searchEmptyView: TextView = root.findViewById(R.id.search_empty_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            CommonSearchListFragmentBinding(inflater.inflate(R.layout.common_search_list_fragment, parent, attachToParent))
    }
}
