package databinding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable

/**
 * Views of fragment_search_history_redesign that SearchParams keeps after looking them up in
 * onCreateView (the island is only checked there, not kept).
 */
class SearchHistoryBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val searchBar: DsSearchBar,
    @JvmField val searchRecycler: RecyclerView,
    @JvmField val searchSkeleton: DsSkeletonList,
    @JvmField val searchUnavailable: DsUnavailable,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
