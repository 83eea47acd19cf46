/*
 * Applies one emitted list of history items to the search screen. It shows the recycler, hides the
 * unavailable panel and the skeleton, and replaces the fragment adapter's items. When the flow has
 * a logger, it also logs the search term, the result count and the session id. SearchParams
 * creates a new instance for each uiState emission and calls apply on it once.
 */
package app.transfers.ui

import app.analytics.events3.AnalyticsEvent
import app.history5.HistoryMainItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.SearchHistoryBinding
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable

class SearchResultsUpdate(
    private val binding: SearchHistoryBinding,
    private val fragment: SearchParams,
    private val newItems: List<HistoryMainItem>
) {
    fun apply() {
        val rv: RecyclerView = binding.searchRecycler
        rv.visibility = View.VISIBLE
        val unavailable: DsUnavailable = binding.searchUnavailable
        unavailable.visibility = View.GONE
        val skeleton: DsSkeletonList = binding.searchSkeleton
        skeleton.visibility = View.GONE
        // An empty list still leaves the recycler visible and is logged with a size of 0; this
        // class never shows the no-results panel.
        fragment.adapter.items = newItems
        val log = fragment.flow?.logger
        if (log != null) {
            val term = fragment.getSearchViewModel().searchText
            val size = newItems.size
            val sessionId = fragment.getSearchViewModel().sessionId
            log.onResult(AnalyticsEvent(term, size, sessionId))
        }
    }
}
