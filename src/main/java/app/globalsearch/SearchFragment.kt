/*
 * Shows one section of global search results, with a suggest list and a result list, and logs an
 * analytics event for each entry the user has scrolled down to. The host calls onStateUpdated,
 * which stores the chosen section with its index, the full search state and the popout index, and
 * resets shownCount. On resume and on dialog dismissal, reportVisibleItems logs every section
 * entry from shownCount up to the entry found at the top of the visible list, and then moves
 * shownCount forward. When the user picks an entry, the matching CallbackDispatcher is invoked and
 * the fragment unregisters from the activity it registered with in onCreateView.
 */
package app.globalsearch

import app.sheet.findBaseActivity as asBaseActivity
import app.analytics.AnalyticsEvent
import app.accounts.ui.CallbackDispatcher
import app.config3.ActionLink
import app.config3.LoadState
import app.config3.SearchItem
import app.config3.SearchResults
import app.config3.SearchState
import app.flow.async.DialogCallbacks
import app.globalsearch.ui.GlobalSearchFragment
import globalsearch.GlobalSearchComponentHolder
import app.globalsearch.SearchStateListener as SearchStateUpdater
import app.globalsearch.SubmitListener as SuggestSubmitter
import searchmode.SearchResultsState
import app.globalsearch.view.SectionView
import app.executors.ViewVisibility.Companion.isViewVisibleEnough as isVisibleAtLeast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import kz.garroro.mobile.feature_global_search.view.SearchSectionWidget
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget

class SearchFragment : Fragment(), SearchStateUpdater, SuggestSubmitter, DialogCallbacks {

    var actionHandler: GlobalSearchFragment? = null
    var stateSource: GlobalSearchFragment? = null
    var eventSink: GlobalSearchFragment? = null

    /**
     * Index of the last section entry already logged. Zero means nothing has been logged yet. It
     * is reset on each state update and whenever the results source changes.
     */
    internal var shownCount = 0
    var onSectionSelected: CallbackDispatcher? = null
    var onSuggestSelected: CallbackDispatcher? = null
    var onCompletionSelected: CallbackDispatcher? = null
    private var suggestList: RecyclerView? = null
    private var scrollView: NestedScrollView? = null

    /**
     * Index of the current section paired with its results. Both stay null until onStateUpdated
     * runs.
     */
    private val pairState = MutableStateFlow<Pair<Int?, SearchResults?>>(null to null)
    internal val searchState = MutableStateFlow<SearchState>(SearchState(searchText = "", status = LoadState.LOADED))
    /**
     * Popout index from the last state update, logged as tabCount.
     */
    private var page: Int? = 0
    /**
     * Results source seen on the last resume. A different source restarts counting from zero.
     */
    private var lastSource: String? = SearchResultsState.DEFAULT.source

    /**
     * Reporting runs again after a dialog closes, so entries that became visible in the meantime
     * get logged.
     */
    override fun onDialogDismissed() { reportVisibleItems() }

    override fun onDialogCancelled() {}

    /**
     * Does nothing while eventSink is null.
     */
    internal fun pushState() {
        eventSink?.setSection(pairState.value)
    }

    internal fun findSectionIndex(): Int {
        val topItem = view?.findViewById<SearchSectionWidget>(R.id.result_list)?.findItemAt(50)
        // indexOf returns -1 when the found item is not in the list. The result is 0 only when the
        // results or the list are null.
        return pairState.value.second?.searchItems
            ?.indexOf<Any?>(topItem) ?: 0
    }

    internal fun findSuggestIndex(): Int {
        val widget = view?.findViewById<SearchSuggestWidget>(R.id.suggest_list)
        var topItem: ActionLink? = null
        if (widget != null) {
            val items = widget.suggestAdapter.items as List<*>
            // last suggest whose view is at least half visible
            var visibleIndex = 0
            // If no view passes the visibility check, visibleIndex stays 0, so the first suggest
            // is used whenever the list is not empty.
            for (position in 0 until items.size) {
                val layoutManager = widget.recyclerView.layoutManager as LinearLayoutManager
                val itemView = layoutManager.findViewByPosition(position)
                if (itemView != null && isVisibleAtLeast(itemView, 50)) {
                    visibleIndex = position
                }
            }
            if (visibleIndex >= 0 && items.isNotEmpty()) {
                // When the list is empty, topItem stays null, and indexOf then gives -1 against a
                // non-empty suggests list.
                topItem = items[visibleIndex] as ActionLink
            }
        }
        return pairState.value.second?.suggests
            ?.indexOf<Any?>(topItem) ?: 0
    }

    internal fun trackSection(i: Int) {
        // get(i) requires i to be inside searchItems. Positions are logged one-based, so i = 0 is
        // sent as "1". A null count or index becomes the text "null".
        val section = pairState.value.second?.searchItems?.get(i) as SearchItem?
        val sectionListSize = pairState.value.second?.searchItems?.size
        val params = actionHandler?.createSearchParams()
        actionHandler?.logEvent(
            AnalyticsEvent(
                prefix = params?.searchId,
                sessionId = params?.requestId,
                tabSuggestionPosition = (i + 1).toString(),
                tabSuggestionCount = sectionListSize.toString(),
                query = searchState.value.searchText,
                suggestionName = section?.title,
                suggestionUrl = section?.url,
                tabId = pairState.value.second?.query,
                tabCount = page.toString(),
                tabPosition = (pairState.value.first?.plus(1)).toString(),
                // Chosen: the search component's device id, which the chips version passes in this city_id slot of the same view event.
                cityId = GlobalSearchComponentHolder.get().deviceInfoProvider.getDeviceId(),
                requestId = params?.source,
                analyticsData = section?.analyticsData.orEmpty(),
                extraAnalyticsData = params?.analytics
            )
        )
    }

    internal fun trackSuggest(i: Int) {
        // This mirrors trackSection but reads from suggests, so i must be inside that list.
        val section = pairState.value.second?.suggests?.get(i) as ActionLink?
        val sectionListSize = pairState.value.second?.suggests?.size
        val params = actionHandler?.createSearchParams()
        actionHandler?.logEvent(
            AnalyticsEvent(
                prefix = params?.searchId,
                sessionId = params?.requestId,
                tabSuggestionPosition = (i + 1).toString(),
                tabSuggestionCount = sectionListSize.toString(),
                query = searchState.value.searchText,
                suggestionName = section?.title,
                suggestionUrl = section?.url,
                tabId = pairState.value.second?.query,
                tabCount = page.toString(),
                tabPosition = (pairState.value.first?.plus(1)).toString(),
                cityId = GlobalSearchComponentHolder.get().deviceInfoProvider.getDeviceId(),
                requestId = params?.source,
                analyticsData = section?.analyticsData.orEmpty(),
                extraAnalyticsData = params?.analytics
            )
        )
    }

    internal fun unregisterFromActivity() = activity?.asBaseActivity()?.unregisterFragment(this)

    override fun onStateUpdated(updatedState: SearchState, sectionIndex: Int, popoutIndex: Int) {
        // sectionIndex must be a valid index into updatedState.sections.
        pairState.value = sectionIndex to updatedState.sections[sectionIndex]
        searchState.value = updatedState
        page = popoutIndex
        shownCount = 0
    }

    override fun onSubmitSuggest() {
        // Each early return leaves the fragment registered and logs no click.
        val results = pairState.value.second ?: return
        val callback = onSuggestSelected ?: return
        val suggestLinkId = results.id ?: return
        unregisterFromActivity()
        // The link is built from the typed search text and the results id.
        val suggest = ActionLink(searchState.value.searchText, suggestLinkId)
        eventSink?.trackClick("button")
        pushState()
        callback.invoke(suggest)
    }

    /**
     * Example: shownCount 0 and top index 3 logs 0..3 and sets shownCount to 3. A later top index
     * of 5 starts at 3, is bumped to 4, and logs 4 and 5. A top index that is not greater than
     * shownCount logs nothing.
     */
    private fun reportVisibleItems() {
        pushState()
        val currentIndex = findSectionIndex()
        var startIndex = shownCount
        if (currentIndex > startIndex) {
            // The index stored in shownCount was already logged, so it is skipped. At zero, index
            // 0 has not been logged yet, so no skip happens.
            if (startIndex > 0) startIndex++
            for (i in startIndex..currentIndex) {
                trackSection(i)
            }
            shownCount = currentIndex
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This registration is paired with unregisterFromActivity, which runs in onDestroyView and
        // after each selection.
        activity?.asBaseActivity()?.registerFragment(this)
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterFromActivity()
        // Clearing the listeners drops the RecyclerScrollListener, which holds this fragment,
        // before the reference is released.
        suggestList?.clearOnScrollListeners()
        suggestList = null
    }

    override fun onResume() {
        super.onResume()
        val source = stateSource?.searchResultsState?.source
        // A new source means new results, so earlier progress no longer applies.
        if (source != lastSource) {
            lastSource = stateSource?.searchResultsState?.source
            shownCount = 0
        }
        // A single result is logged at index 0 directly, without a visibility check, on every
        // resume.
        if (pairState.value.second?.searchItems?.size == 1) {
            trackSection(0)
        } else {
            reportVisibleItems()
        }
        if (pairState.value.second?.suggests?.size == 1) {
            trackSuggest(0)
        } else {
            pushState()
            // The suggest branch reads shownCount but leaves it unchanged, so the same start index
            // applies on the next resume.
            val currentIndex = findSuggestIndex()
            var startIndex = shownCount
            if (currentIndex > startIndex) {
                if (startIndex > 0) startIndex++
                for (i in startIndex..currentIndex) {
                    trackSuggest(i)
                }
                return
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pairState.collect { (searchInd, searchRes) ->
            }
        }
        // The safe casts yield null when the view is not a SectionView, and the listeners are then
        // skipped.
        val suggestsWidget = view.findViewById<View>(R.id.suggest_list) as? SectionView
        val sectionsWidget = view.findViewById<View>(R.id.result_list) as? SectionView
        // Each listener invokes the callback first and unregisters afterwards.
        sectionsWidget?.setOnSectionItemSelectedListener { onSectionSelected?.invoke(it); unregisterFromActivity() }
        suggestsWidget?.setOnSectionSuggestSelectedListener { onSuggestSelected?.invoke(it); unregisterFromActivity() }
        suggestsWidget?.setOnSectionCompletionSelectedListener { onCompletionSelected?.invoke(it); unregisterFromActivity() }
        // The action label is set only if results are present when the view is created, and only
        // when the root view is a SectionView.
        pairState.value.second?.let { state ->
            (view as? SectionView)?.setActionLabel(
                {
                    onSectionSelected?.invoke(state)
                    unregisterFromActivity()
                },
                state.subtitle
            )
        }
        // The container is picked once, from the suggests present at view creation. Later state
        // updates do not switch it.
        scrollView = if (pairState.value.second?.suggests?.isNotEmpty() == true) {
            view.findViewById(R.id.container_suggest)
        } else {
            view.findViewById(R.id.container)
        }
        suggestList = if (pairState.value.second?.suggests?.isNotEmpty() == true) {
            pushState()
            scrollView?.setOnScrollChangeListener { _, _, _, _, _ -> pushState() }
            view.findViewById(R.id.suggest_recycler_view)
        } else {
            pushState()
            scrollView?.setOnScrollChangeListener { _, _, _, _, _ -> pushState() }
            view.findViewById(R.id.result_recycler_view)
        }
        // The second argument is 1 when suggests exist and 0 otherwise, which matches the recycler
        // chosen above.
        suggestList?.addOnScrollListener(
            if (pairState.value.second?.suggests?.isNotEmpty() == true) RecyclerScrollListener(this, 1) else RecyclerScrollListener(this, 0)
        )
    }
}
