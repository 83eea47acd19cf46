/*
 * Shows global search results in a RecyclerView and reports item impressions to analytics. Search
 * state enters through searchData, a StateFlow that the view's lifecycle scope copies into
 * searchDelegate. Clicks and search-text events go to whichever nullable BaseGlobalSearchFragment
 * delegate is set, and are dropped when it is null. Impressions are counted by a flat item index:
 * trackedUpTo records how far reporting has reached, and onResume, dialog dismissal and the scroll
 * listener advance it through lastVisiblePosition, maxShownPosition and onPositionShown.
 */
package app.globalsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent as GlobalSearchAnalyticsEvent
import app.config3.ActionLink
import app.config3.LoadState
import app.config3.SearchItem
import app.config3.SearchRequest
import app.config3.SearchResults
import app.config3.SearchState
import app.sheet.findBaseActivity
import app.dialog.scroll.RecyclerScrollListener
import app.flow.async.DialogCallbacks
import recommendation.list.RecommendationAdapter as SearchStateHolder
import app.globalsearch.ui.GlobalSearchFragment as BaseGlobalSearchFragment
import app.searchbinding.FragmentGlobalSearchBinding
import globalsearch.GlobalSearchComponentHolder
import app.searchevents.SearchEventsListener
import kotlinx.coroutines.flow.MutableStateFlow
import kz.garroro.mobile.feature_global_search.view.SearchAllSectionWidget
import search.CloseableAction
import search.ListPresenter
import search.SectionPresenter

class GlobalSearchFragment : Fragment(), SearchEventsListener,
    SectionPresenter, CloseableAction, ListPresenter, DialogCallbacks {

    internal val searchDelegate = SearchStateHolder()

    internal var recycler: RecyclerView? = null

    var suggestionsNavigation: BaseGlobalSearchFragment? = null
    var impressionTracker: BaseGlobalSearchFragment? = null
    var fullSearchNavigation: BaseGlobalSearchFragment? = null
    var searchNavigation: BaseGlobalSearchFragment? = null
    var analytics: BaseGlobalSearchFragment? = null

    /**
     * The flat index of the last item whose impression was reported; 0 also means nothing has been
     * reported yet (see reportVisibleImpressions).
     */
    internal var trackedUpTo = 0

    internal val searchData = MutableStateFlow(SearchState("", LoadState.LOADED))
    /**
     * A zero-based tab index, sent one-based as both tabCount and tabPosition.
     */
    internal val prevReadyIndex = MutableStateFlow(0)

    init {
        searchDelegate.run {
            // The delegate starts in LOADING. Once collection begins in onViewCreated, the
            // StateFlow's current LOADED value replaces this state.
            state = SearchState("", LoadState.LOADING)
            defaultIcon = this@GlobalSearchFragment
            failureIcon = this@GlobalSearchFragment
            actionIcon = this@GlobalSearchFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGlobalSearchBinding.inflate(inflater, container, false)
        recycler = binding.resultsList
        registerHostListener()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recycler?.clearOnScrollListeners()
        // The fragment outlives its view, so the RecyclerView reference is dropped here along with
        // its scroll listeners.
        recycler = null
    }

    override fun onPause() {
        super.onPause()
        registerHostListener()
    }

    override fun onResume() {
        super.onResume()
        activity?.findBaseActivity()?.attach(this)

        // With a single section, only the item at trackedUpTo is reported again. Otherwise every
        // newly visible item is reported.
        if (searchData.value.sections.size == 1) {
            reportImpression(index = trackedUpTo)
        } else {
            reportVisibleImpressions()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with a new view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            searchData.collect { state -> searchDelegate.state = state }
        }

        val scrollListener = RecyclerScrollListener(this, 1)
        recycler?.addOnScrollListener(scrollListener)
    }

    override fun onRecommendationClick(item: SearchItem) {
        registerHostListener()
        analytics?.trackClick("suggestion")
        // Pairs the current tab index with the section holding the clicked item, or with null when
        // no section holds it.
        analytics?.setSection(prevReadyIndex.value to findSectionOf(item))

        with(suggestionsNavigation) {
            this?.onRecommendationClick(item)
        }
    }

    override fun onProductClick(item: SearchItem) {
        registerHostListener()
        suggestionsNavigation?.onProductClick(item)
    }

    override fun onCategoryClick(item: SearchRequest) {
    }

    override fun onLoadMore(position: Int, searchText: String) {
        with(fullSearchNavigation) { this?.onLoadMore(position, searchText) }
    }

    override fun onSearchTextChange(searchText: String) {
        searchNavigation?.onSearchTextChange(searchText)
    }

    override fun onSearchCleared() {
        searchNavigation?.onSearchCleared()
    }

    override fun onSearchSubmitted(position: Int, searchText: String) {
        with(fullSearchNavigation) { this?.onSearchSubmitted(position, searchText) }
    }

    override fun onItemSelected(item: ActionLink) {
    }

    override fun onRetry() {
        with(fullSearchNavigation) { this?.onRetry() }
    }

    // Chosen: onClearClicked (the history widget's clear-button callback name) is ListPresenter's onClearHistory; onSearchCleared matches no member.
    override fun onClearHistory() {
        searchNavigation?.onClearHistory()
    }

    override fun onDialogCancelled() {
    }

    override fun onDialogDismissed() {
        // Items that became visible while the dialog covered the list get their impressions here.
        reportVisibleImpressions()
    }

    private fun registerHostListener() {
        activity?.findBaseActivity()?.register(this)
    }

    private fun findVisibleItemIndex(): Int {
        val lastVisibleItemIndex =
            ((recycler?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0)
        val lastItemAt =
            (recycler?.layoutManager as? LinearLayoutManager)?.findViewByPosition(lastVisibleItemIndex) as? SearchAllSectionWidget
        val lastVisibleItem = lastItemAt?.findItemAt(100)

        // Counts items across sections in order until it meets the visible item. For sections [a,
        // b] and [c, d] with c visible, it returns 2. If the item is in no section it returns -1,
        // and if no item was found it returns 0.
        var globalCount = 0

        if (lastVisibleItem != null) {
            searchData.value.sections.forEach {
                it.searchItems.forEach { query ->
                    if (query == lastVisibleItem) {
                        return globalCount
                    } else {
                        globalCount++
                    }
                }
            }
            globalCount = -1
        }

        return globalCount
    }

    /** The last visible item's index, as the results list's scroll listener (RecyclerScrollListener 1) reads it. */
    fun lastVisiblePosition(): Int = findVisibleItemIndex()

    /** The last index whose impression was reported ([trackedUpTo]), as the scroll listener reads and moves it. */
    var maxShownPosition: Int
        get() = trackedUpTo
        set(value) {
            trackedUpTo = value
        }

    /** Reports the impression of the item at [position], for the scroll listener. */
    fun onPositionShown(position: Int) = reportImpression(position)

    private fun findSectionOf(query: SearchItem?): SearchResults? {
        searchData.value.sections.forEach {
            it.searchItems.forEach { item ->
                if (item == query) {
                    // Returns the first section holding an item equal to the query; returns null
                    // when none does, including a null query.
                    return it
                }
            }
        }

        return null
    }

    private fun reportVisibleImpressions(): Unit {
        val prevTrackedUpto = findVisibleItemIndex()

        if (prevTrackedUpto > trackedUpTo) {
            // Index 0 is reported only when trackedUpTo is still 0; otherwise reporting resumes
            // past the last reported index. With trackedUpTo 0 and visible index 2 it reports 0, 1
            // and 2, then sets trackedUpTo to 2; a later visible index of 4 reports 3 and 4.
            var startFrom = if (trackedUpTo > 0) trackedUpTo + 1 else trackedUpTo

            while (startFrom <= prevTrackedUpto) {
                reportImpression(index = startFrom)
                startFrom++
            }

            // A visible index at or below trackedUpTo (including -1) reports nothing and leaves
            // the counter unchanged.
            trackedUpTo = prevTrackedUpto
        }
    }

    private fun reportImpression(index: Int) {
        // An index outside the flattened list gives a null item and a null section. The event is
        // still logged, with a null title and url and a suggestion count of "null".
        val itemList = searchData.value.sections.flatMap { it.items }
        val searchQuery = itemList.getOrNull(index)
        val section = findSectionOf(query = searchQuery)

        val searchParams = impressionTracker?.createSearchParams()

        // Nothing is logged when impressionTracker is null.
        impressionTracker?.logEvent(
            GlobalSearchAnalyticsEvent(
                prefix = searchParams?.searchId,
                sessionId = searchParams?.requestId,
                tabSuggestionPosition = (index + 1).toString(),
                tabSuggestionCount = section?.searchItems?.size.toString(),
                query = searchData.value.searchText,
                suggestionName = searchQuery?.title,
                suggestionUrl = searchQuery?.url,
                tabId = "all",
                tabCount = (prevReadyIndex.value + 1).toString(),
                tabPosition = (prevReadyIndex.value + 1).toString(),
                // Chosen: the search component's device id, which the chips version passes in this city_id slot of the same view event.
                cityId = GlobalSearchComponentHolder.get().deviceInfoProvider.getDeviceId(),
                requestId = searchParams?.source,
                analyticsData = searchQuery?.analyticsData.orEmpty(),
                extraAnalyticsData = searchParams?.analytics
            )
        )
    }
}
