/*
 * Tracks which search results have scrolled into view and logs one analytics event for each result
 * the first time it is seen. On every scroll it reads the current items from the fragment's view
 * model and walks the visible range of the linear layout manager. A result is remembered in
 * loggedItems once it has been handled, so later scrolls skip it.
 */
package kz.garroro.mobile.payments.main.history.presentation.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.events3.AnalyticsEvent
import app.history2.HistoryItem
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as RecyclerScrollCallback

// Logs an analytics event once for each search result that becomes visible.
class HistorySearchScrollLogger(val fragment: HistorySearchFragment) : RecyclerScrollCallback() {
    val loggedItems = ArrayList<HistoryItem>()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val items = this.fragment.viewModel.items
        val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (linearLayoutManager != null) {
            // When nothing is visible, both positions are -1, so the loop visits only index -1 and
            // getOrNull returns null.
            var firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            val linearLayoutManager2 = recyclerView.layoutManager as? LinearLayoutManager
            if (linearLayoutManager2 != null) {
                // The range end is exclusive, so visible positions 3 to 5 give an end of 6 and the
                // loop covers 3, 4 and 5.
                val endPosition = linearLayoutManager2.findLastVisibleItemPosition() + 1
                while (firstVisiblePosition < endPosition) {
                    val historyItem = items.getOrNull(firstVisiblePosition)
                    // Duplicates are detected with contains, which compares by equality, and the
                    // list only grows for the listener's lifetime.
                    if (historyItem != null && !this.loggedItems.contains(historyItem)) {
                        val paymentMainFlow = this.fragment.flow
                        if (paymentMainFlow != null) {
                            val logger = paymentMainFlow.logger
                            if (logger != null) {
                                val sessionId = this.fragment.viewModel.sessionId
                                val searchText = this.fragment.viewModel.searchText
                                val size = items.size
                                // The position sent in the event is 1-based, so the item at index
                                // 3 is reported as 4 out of the current list size.
                                logger.log(AnalyticsEvent(size, firstVisiblePosition + 1, sessionId, historyItem.itemId, searchText, historyItem.itemType))
                            }
                        }
                        // The item is marked even when no flow or logger exists, so it is not
                        // logged on later scrolls either.
                        this.loggedItems.add(historyItem)
                    }
                    firstVisiblePosition++
                }
            }
        }
    }
}
