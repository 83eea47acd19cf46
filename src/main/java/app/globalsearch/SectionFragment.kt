/*
 * Shows one search section and sends an analytics event the first time each of its items is seen,
 * using renderedCount as the high-water mark. onStateUpdated stores the chosen section and search
 * state in two state flows and resets that mark. The view collects the selection to show or hide
 * itself. Dismissing a dialog, resuming or scrolling leads to reports from the mark up to the item
 * found in the view. The fragment registers with the base activity when its view is created. It
 * unregisters when the view is destroyed, or before it passes a chosen or submitted item on.
 */
package app.globalsearch

import app.dialog.scroll.RecyclerScrollListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.accounts.ui.CallbackDispatcher
import app.analytics.AnalyticsEvent
import app.config3.LoadState
import app.config3.SearchItem
import app.config3.SearchResults
import app.config3.SearchState
import app.common.DispatchingCallback
import app.flow.async.DialogCallbacks
import searchmode.SearchResultsState
import app.globalsearch.ui.GlobalSearchFragment
import app.globalsearch.view.SectionView
import app.sheet.findBaseActivity
import app.widgets.binding.WidgetComponentHolder
import kotlinx.coroutines.flow.MutableStateFlow

class SectionFragment : Fragment(), SearchStateListener, SubmitListener, DialogCallbacks {
    var detailPresenter: GlobalSearchFragment? = null
    var headerPresenter: GlobalSearchFragment? = null
    /**
     * Section index paired with that section's results; the results are null until a state update
     * arrives, which keeps the view hidden.
     */
    private val selectionState = MutableStateFlow<Pair<Int?, SearchResults?>?>(Pair(null, null))
    /**
     * Starts as an empty query in the LOADED state; its searchText becomes the analytics query and
     * the title of a submitted item.
     */
    internal val sectionState = MutableStateFlow<SearchState?>(SearchState("", LoadState.LOADED))
    /**
     * Index of the last reported item; 0 also means nothing reported yet, so reporting then starts
     * at index 0.
     */
    private var renderedCount = 0
    private var scrollView: NestedScrollView? = null
    private var recyclerView: RecyclerView? = null
    var listPresenter: GlobalSearchFragment? = null
    /**
     * targetIndex from the last state update, sent as tabCount.
     */
    private var position = 0
    /**
     * Header style seen at the last onResume; a change resets reporting.
     */
    private var styleName: String?
    var selectionCallback: CallbackDispatcher? = null

    init {
        val resultsState = SearchResultsState.DEFAULT
        styleName = "default"
    }

    override fun onStateUpdated(searchState: SearchState, sectionIndex: Int, targetIndex: Int) {
        val selection = Pair<Int?, SearchResults?>(sectionIndex, searchState.sections[sectionIndex])
        selectionState.value = selection
        sectionState.value = searchState
        position = targetIndex
        renderedCount = 0
    }

    override fun onDialogDismissed() {
        renderPendingItems()
    }

    override fun onDialogCancelled() {}

    private fun renderPendingItems() {
        publishSelection()
        val topIndex = indexOfCurrentItem()
        // With renderedCount 0 the start is 0, so the first item is included; with renderedCount 4
        // and topIndex 7, items 5 to 7 are sent and renderedCount becomes 7.
        val start = if (renderedCount > 0) renderedCount + 1 else renderedCount
        if (topIndex > renderedCount) {
            for (i in start..topIndex) {
                sendItemAnalytics(i)
            }
            renderedCount = topIndex
        }
    }

    /** [indexOfCurrentItem] under the name the section's scroll tracking (DispatchingCallback) reads. */
    fun lastVisibleItem(): Int = indexOfCurrentItem()

    /** [renderedCount], the last reported item, under the name the scroll tracking reads and moves. */
    var lastTrackedItem: Int
        get() = renderedCount
        set(value) { renderedCount = value }

    /** [sendItemAnalytics] under the name the scroll tracking calls for each newly shown item. */
    fun trackItemShown(index: Int) = sendItemAnalytics(index)

    private fun indexOfCurrentItem(): Int {
        // Falls back to 0 when nothing is selected; List.indexOf gives -1 for an item missing from
        // the results, which never passes renderedCount and so reports nothing.
        val visible = (view as? SectionView)?.findItemAt(50)
        return selectionState.value?.let { it.second }?.searchItems?.indexOf<Any?>(visible) ?: 0
    }

    internal fun publishSelection() {
        listPresenter?.setSection(selectionState.value)
    }

    /**
     * Positions go out one-based: item index 0 becomes "1", and section index 2 becomes
     * tabPosition "3".
     */
    private fun sendItemAnalytics(index: Int) {
        val item = selectionState.value
            ?.let { it.second }?.searchItems?.get(index) as SearchItem?
        val searchResults = selectionState.value?.let { it.second }
        val query = detailPresenter?.createSearchParams()
        detailPresenter?.logEvent(
            AnalyticsEvent(
                prefix = query?.searchId,
                sessionId = query?.requestId,
                tabSuggestionPosition = "${index + 1}",
                tabSuggestionCount = "${searchResults?.searchItems?.size}",
                query = sectionState.value?.searchText,
                suggestionName = item?.title,
                suggestionUrl = item?.url,
                tabId = searchResults?.query,
                tabCount = position.toString(),
                tabPosition = "${selectionState.value?.let { it.first }?.plus(1)}",
                cityId = WidgetComponentHolder.component.getEndpoint().getKind(),
                requestId = if (query?.source == null) null else query.source,
                analyticsData = item?.analyticsData ?: emptyMap<String, String>(),
                extraAnalyticsData = query?.analytics
            )
        )
    }

    override fun onSubmitSuggest() {
        // Nothing happens when no results are selected, no callback is set or the results have no
        // id; otherwise the current search text and the results' id form the submitted item.
        val searchResults = selectionState.value?.second ?: return
        val callback = selectionCallback ?: return
        val item = SearchItem(title = (sectionState.value as SearchState).searchText, url = searchResults.id ?: return)
        // The order is: leave the host, record the "button" click, publish the selection, then
        // hand the item to the callback.
        unregisterFromHost()
        listPresenter?.trackClick("button")
        publishSelection()
        callback.invoke(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        (activity?.findBaseActivity())?.register(this)
        return inflater.inflate(R.layout.fragment_search2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterFromHost()
        // Dropping the listeners and the reference keeps the destroyed view's RecyclerView from
        // calling back into this fragment.
        recyclerView?.clearOnScrollListeners()
        recyclerView = null
    }

    private fun unregisterFromHost(): Boolean? {
        // Returns null when there is no activity or base activity to unregister from.
        return activity?.findBaseActivity()?.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // A null header style also counts as a change from "default"; renderedCount goes back to 0
        // so items are reported again.
        if (headerPresenter?.searchResultsState?.styleName != styleName) {
            styleName = headerPresenter?.searchResultsState?.styleName
            renderedCount = 0
        }
        val m = selectionState.value?.second?.searchItems
        // A single-item section is reported directly at renderedCount, skipping the lookup in the
        // view.
        if (m != null && m.size == 1) sendItemAnalytics(renderedCount)
        else renderPendingItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the view hidden until the selection has results, and collects for as long as the
        // view lifecycle lasts.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            (view as? SectionView)?.setVisibility(false)
            awaitSectionLayout(view)
        }
        (view as? SectionView)?.setOnSectionItemSelectedListener { searchItem ->
            unregisterFromHost()
            // Choosing an item leaves the host first, then advances listPresenter's step before
            // publishing the item.
            listPresenter?.step++
            listPresenter?.publishSearch(searchItem)
        }
        // The action label is set only if results are already selected when the view is created.
        selectionState.value?.second?.let {
            (view as? SectionView)?.setActionLabel(
                Callable(this, it),
                it.subtitle
            )
        }
        scrollView = view.findViewById(R.id.scroll_content)
        publishSelection()
        scrollView?.setOnScrollChangeListener(DispatchingCallback(this, 17))
        recyclerView = view.findViewById(R.id.fragment_search_recycler_content)
        // This RecyclerScrollListener is the one imported from app.dialog.scroll; an explicit
        // import takes precedence over the same-package class.
        recyclerView?.addOnScrollListener(RecyclerScrollListener(this, 2))
    }

    // Collects the selection for as long as the view lives; never returns normally.
    private suspend fun awaitSectionLayout(view: View) {
        // Shows the view only while the current selection holds results.
        selectionState.collect { selection ->
            (view as? SectionView)?.setVisibility(selection?.second != null)
        }
    }
}
