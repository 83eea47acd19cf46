/*
 * After a half-second pause, a blank or too short query hides the results list and skeleton.
 * Otherwise the query goes to the view model, and a search start event is logged to the fragment's
 * analytics providers. The event carries the session id and the flow's source data.
 */
package app.transfers.history2

import analytics4.BaseAnalyticsLogger
import android.os.Bundle
import android.text.Editable
import android.view.View
import kotlinx.coroutines.delay
import navigation.SearchQueryEvent

class SearchQueryAnalyticsCollector(
    private val text: Editable?,
    private val fragment: TransfersHistorySearchFragment
) {
    suspend fun collect() {
        // Debounce typing before reacting to the query
        delay(500L)
        // Text shorter than minQueryLength stops here without an event; for example, two
        // characters against a minimum of three.
        if (text.isNullOrBlank() || text.length < fragment.viewModel.minQueryLength) {
            fragment.binding?.rvSearchResult?.visibility = View.GONE
            fragment.binding?.dsIslandSkeleton?.visibility = View.GONE
            return
        }
        fragment.viewModel.onEvent(
            SearchQueryEvent(
                text.toString(),
                fragment::sendAnalyticSearchScrollEvent
            )
        )
        val params = LinkedHashMap<String, String?>()
        params.putAll(mapOf(
            Pair("session_id", fragment.viewModel.eventId.toString())
        ))
        params.putAll(arrayOf(Pair("started_from", fragment.flow?.targetAnalyticData?.startedFrom), Pair("inner_source", fragment.flow?.targetAnalyticData?.innerSource)))
        fragment.flow?.logger?.let { logger ->
            val bundle = Bundle()
            // Each value is cut to at most 100 characters, and null sources stay null in the
            // bundle.
            params.forEach { (key, value) ->
                bundle.putString(key, value?.take(100))
            }
            (logger as BaseAnalyticsLogger).logToAllSystems("transfers_search_query_start", bundle, TransfersHistorySearchFragment.analyticsProviders)
        }
    }
}
