/*
 * A base fragment for a global payments search: the toolbar SearchView feeds typed text into
 * launchSearch, which waits 500 ms before it calls PaymentSearchHttpAction, and the result lands
 * in one Adapter whose State picks a single row layout (loading, an error, history, empty or
 * result sections). Stored history from GlobalSearchHistoryCache is shown on open and whenever the
 * query becomes empty. Analytics events track query start, results received, each newly visible
 * suggestion, clicks and history actions; items are counted by a flat index across all sections.
 * adapter and handler are lateinit and are only set in onCreateView, so launchSearch and the
 * listeners rely on that having run first.
 */
package kz.garroro.mobile.modules.payments.search

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.CustomUpdateType
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchHistoryResultsClear
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchHistoryResultsClick
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchHistoryResultsView
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchQueryStart
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchResultsClick
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchResultsGet
import kz.garroro.mobile.modules.payments.common.analytics.event.search.global.PaymentsSearchResultsView
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsSearchLogger
import kz.garroro.mobile.modules.payments.search.action.PaymentSearchHttpAction
import kz.garroro.mobile.modules.payments.search.model.SearchFailedObj
import kz.garroro.mobile.modules.payments.search.model.Status
import kz.garroro.mobile.modules.payments.search.type.global.GlobalSearchHistoryCache
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchAct
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchErrorAct
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchHistoryAct
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchSectionItemObj
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchHistory
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem
import kz.garroro.mobile.modules.payments.search.type.global.model.Section
import kz.garroro.mobile.modules.payments.search.type.global.model.State
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchSectionWidget
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.ToolbarSearchView
import kz.garroro.mobile.view.hideKeyboard

/**
 * Subclasses supply searchItemSelected. The fragment itself is handed to every bound row as the
 * handler for the search, history and error callbacks.
 */
internal abstract class AbstractGlobalSearchFragment : BaseFragment(),
    GlobalSearchAct, GlobalSearchHistoryAct, GlobalSearchErrorAct {

    /**
     * Makes sure PaymentsSearchQueryStart is logged once per query; it is cleared when the text
     * becomes blank, so the next first character logs it again.
     */
    private var isSearchQueryStarted = false

    private lateinit var adapter: Adapter
    private lateinit var handler: Handler
    private var recyclerView: RecyclerView? = null
    /**
     * The pending debounced request. It is cancelled before a new one is scheduled and when the
     * view is destroyed.
     */
    private var searchTask: Runnable? = null
    private var searchText: String? = null
    private var startedFrom: String? = null
    private var innerSource: String? = null
    private var sessionId: String? = null
    /**
     * The highest flat suggestion index already logged as viewed. The scroll listener only logs
     * indices above it.
     */
    private var prevLastVisibleItemPosition = 0

    internal var searchView: SearchView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        adapter = Adapter()
        handler = Handler()

        // Saved state takes priority and arguments are the fallback. launchSearch also writes each
        // non-blank query into arguments, so the last query survives even without saved state.
        startedFrom = state?.getString(ARG_STARTED_FROM) ?: arguments?.getString(ARG_STARTED_FROM)
        innerSource = state?.getString(ARG_INNER_SOURCE) ?: arguments?.getString(ARG_INNER_SOURCE)
        sessionId = state?.getString(ARG_SESSION_ID) ?: arguments?.getString(ARG_SESSION_ID)
        searchText = state?.getString(ARG_SEARCH_TEXT) ?: arguments?.getString(ARG_SEARCH_TEXT)
        val history = GlobalSearchHistoryCache.retrieveSearchHistory()
        // The initial state has empty text and the cached history. The history row shows only if
        // that list is non-empty, and only then is the view event logged.
        adapter.setData(State("", Status.LOADED, history = SearchHistory(history)))
        logSearchHistoryViewed()

        // recyclerView is kept so the scroll listener and the visibility lookups can reach its
        // layout manager.
        val recycler = SwipeRecycler(requireContext())
        recyclerView = recycler.getRecyclerView()
        recycler.setAdapter(adapter)

        setSectionScrollListener()

        return recycler
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        state.putString(ARG_SEARCH_TEXT, searchView?.query.toString())
        state.putString(ARG_STARTED_FROM, startedFrom)
        state.putString(ARG_INNER_SOURCE, innerSource)
        state.putString(ARG_SESSION_ID, sessionId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a search posted less than 500 ms ago could still run after the view is
        // gone.
        searchTask?.let {
            handler.removeCallbacks(it)
        }
    }

    abstract fun searchItemSelected(searchItem: SearchItem)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        menu.removeItem(R.id.change_user)
        val item = menu.findItem(R.id.search_item)
        // The search field opens straight away. Collapsing it is treated as leaving the screen
        // through onBackPressed.
        item.expandActionView()
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                baseActivity?.onBackPressed()
                return true
            }
        })
        val view = item.actionView as ToolbarSearchView
        view.queryHint = view.context.getString(R.string.search_hint)
        view.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                v.hideKeyboard()
            }
        }
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                launchSearch(query.trim())
                searchView?.clearFocus()
                searchView?.let { it.hideKeyboard() }
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Blank text counts as a fresh start, so typing again logs a new query-start
                // event.
                if (newText.isBlank())
                    isSearchQueryStarted = false

                // The event fires on the transition to a one-character query, for example typing
                // "a" into an empty field.
                if (!isSearchQueryStarted && newText.length == 1) {
                    PaymentsSearchLogger.log(PaymentsSearchQueryStart(startedFrom, innerSource, sessionId))

                    isSearchQueryStarted = true
                }

                // Text over 30 characters is cut back with setQuery. That change calls
                // onQueryTextChange again with exactly 30 characters, and that second pass
                // launches the search. For example, pasting 35 characters runs one search on the
                // first 30.
                if (newText.length > SEARCH_TEXT_MAX_LENGTH) {
                    val shortText = newText.substring(0, SEARCH_TEXT_MAX_LENGTH)
                    searchView?.setQuery(shortText, false)
                } else
                    launchSearch(newText.trim())

                return true
            }
        })

        // Stored only after the listeners are attached. The listeners read it later, when they
        // fire.
        searchView = view

        super.onCreateOptionsMenu(menu, inflater)

        // Restores the previous query through actor.execute. setQuery fires onQueryTextChange,
        // which starts the search again for the restored text.
        searchText?.let { text ->
            actor.execute {
                searchView?.setQuery(text, false)
            }
        }
    }

    /**
     * Order matters: history is updated and the subclass acts first, then the click is logged from
     * the adapter's current state. Positions are 1-based, so an item missing from the sections
     * gives 0 for both the total and the section position.
     */
    override fun onSearchItemSelected(item: SearchItem) {
        GlobalSearchHistoryCache.updateHistory(item.title)

        searchItemSelected(item)

        with(adapter) {
            PaymentsSearchLogger.log(PaymentsSearchResultsClick(
                startedFrom = startedFrom,
                innerSource = innerSource,
                sessionId = sessionId,
                query = searchView?.query?.toString(),
                totalSectionsCount = getSectionsCount(),
                totalSuggestionsCount = getSearchItemsCount(),
                sectionId = getSection(item)?.sectionId,
                sectionPosition = getSectionPosition(getSection(item)),
                sectionSuggestionsCount = getSection(item)?.searchItems?.size,
                suggestionName = item.title,
                totalSuggestionPosition = getSearchItemPosition(item) + 1,
                sectionSuggestionPosition = getSection(item)?.searchItems?.indexOf(item)?.plus(1),
                suggestionUrl = item.url,
                analyticsData = item.analyticsData
            ))
        }
    }

    /**
     * The event reads the history count before the cache is updated. setQuery then fires
     * onQueryTextChange, which runs the search for the chosen text.
     */
    override fun onHistoryItemSelected(searchText: String, position: Int) {
        PaymentsSearchLogger.log(PaymentsSearchHistoryResultsClick(
            startedFrom = startedFrom,
            innerSource = innerSource,
            sessionId = sessionId,
            query = searchView?.query?.toString(),
            suggestionName = searchText,
            totalSuggestionsCount = adapter.getHistoryItemsCount(),
            totalSuggestionsPosition = position + 1
        ))

        GlobalSearchHistoryCache.updateHistory(searchText)
        searchView?.setQuery(searchText, false)
        searchView?.let { it.hideKeyboard() }
    }

    /**
     * The event is logged before clearing so it carries the count that was removed. The state then
     * resets to empty text with no history.
     */
    override fun onClearHistoryClicked() {
        PaymentsSearchLogger.log(PaymentsSearchHistoryResultsClear(
            startedFrom = startedFrom,
            innerSource = innerSource,
            sessionId = sessionId,
            totalSuggestionsCount = adapter.getHistoryItemsCount()
        ))

        GlobalSearchHistoryCache.clear()
        adapter.setData(State("", Status.LOADED))
    }

    /**
     * Goes through launchSearch, so the 500 ms wait and the resumed check apply to retries too.
     */
    override fun onWillRetrySearch(searchText: String) {
        launchSearch(searchText)
    }

    override fun onActionUnavailable() {
        MainModule.start(actor)
    }

    /**
     * The event is logged first, then the update is forced. The build passed on falls back to 0
     * when meta.appBuild is null.
     */
    override fun onUpdateRequired() {
        UpdateAnalyticsLogger.log(UpdateAnalyticEvent(
            step = UpdateStep.ACCEPTED.value,
            type = CustomUpdateType.REQUIRED.alias,
            build = 316,
            source = PaymentsModule.name
        ))
        UpdateController.forceCustomUpdate(
            actor = actor,
            moduleName = PaymentsModule.name,
            build = meta.appBuild
                ?: 0,
            type = CustomUpdateType.REQUIRED
        )
    }

    /**
     * Non-blank text is stored in arguments so a recreated fragment can restore it. Nothing
     * happens unless actor is resumed; in that case no state change or request is made.
     */
    private fun launchSearch(searchText: String) {
        if (searchText.isNotBlank()) {
           arguments?.putString(ARG_SEARCH_TEXT, searchText)
        }

        if (actor.isResumed) {
            // Debounce: typing "a", "ab", "abc" quickly cancels the first two tasks, so only "abc"
            // reaches the server, 500 ms after the last keystroke.
            searchTask?.let {
                handler.removeCallbacks(it)
            }

            if (isSearchTextValid(searchText)) {
                adapter.setData(State(searchText, Status.LOADING))

                val task = SearchTask(searchText)
                handler.postDelayed(task, SEARCH_DELAY)
                searchTask = task
            } else {
                // Empty text shows history only if no history row is visible yet. This avoids
                // rebuilding the list and re-logging the view event on every empty change.
                val history = GlobalSearchHistoryCache.retrieveSearchHistory()
                if (adapter.getHistoryItemsCount() == 0) {
                    adapter.setData(State(searchText, Status.LOADED, history = SearchHistory(history)))
                    logSearchHistoryViewed()
                }
            }
        }
    }

    /**
     * With a minimum length of 1, "" is rejected while "a" and "7" are both accepted.
     */
    private fun isSearchTextValid(searchText: String): Boolean =
        searchText.length >= SEARCH_TEXT_MIN_LENGTH || (searchText.isNotEmpty() && searchText[0].isDigit())

    /**
     * Runs on handler after the delay and captures its own query text. The rows it builds and the
     * events it logs therefore name the query this request was made for.
     */
    private inner class SearchTask(private val searchText: String) : Runnable {
        override fun run() {
            // Only exceptions thrown while starting the call are caught and logged here. Results
            // and failures come back through onComplete.
            try {
                PaymentSearchHttpAction.call(searchText)
                    .onComplete(actor) { result ->
                        if (result is AsyncResult.Success) {
                            onSuccess(result.data)
                        } else if (result is AsyncResult.Failure) {
                            onFailure(result.error)
                        }
                    }
            } catch (exc: Exception) {
                Log(this).error(exc)
            }
        }

        fun onSuccess(response: PaymentSearchHttpAction.Response) {
            // The state must be replaced before logging, because the section and suggestion counts
            // are read from the adapter.
            adapter.setData(State(searchText, Status.LOADED, sections = response.sections))

            PaymentsSearchLogger.log(
                PaymentsSearchResultsGet(
                    startedFrom = startedFrom,
                    innerSource = innerSource,
                    sessionId = sessionId,
                    query = searchText,
                    totalSectionsCount = adapter.getSectionsCount(),
                    totalSuggestionsCount = adapter.getSearchItemsCount()
                )
            )

            // Posted so the RecyclerView has laid out the new rows before the visible items are
            // measured.
            recyclerView?.post {
                logViewedItems()
            }
        }

        fun onFailure(error: AsyncError) {
            // Action-unavailable is checked first, then update-required; any other error gets the
            // generic failed row. Only the update-required case passes a description.
            if (error.isActionUnavailable) {
                adapter.setData(State(searchText, Status.ACTION_UNAVAILABLE, errorTitle = error.title))
            } else {
                if (error.isUpdateRequired) {
                    adapter.setData(State(searchText, Status.UPDATE_REQUIRED, errorTitle = error.title, errorDescription = error.description))
                } else {
                    adapter.setData(State(searchText, Status.FAILED))
                }
            }
        }
    }

    private fun setSectionScrollListener() {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward or zero scrolls are considered, so scrolling back up never logs
                // the same items again.
                if (dy >= 0) {
                    val lastVisiblePosition = getLastVisibleItemPosition()
                    // Example: if index 3 was the last logged and the last visible is now 6,
                    // indices 4, 5 and 6 are logged and 6 becomes the new mark.
                    if (lastVisiblePosition > prevLastVisibleItemPosition) {
                        for (position in prevLastVisibleItemPosition + 1..lastVisiblePosition) {
                            logItemToAnalytics(position)
                        }
                        prevLastVisibleItemPosition = lastVisiblePosition
                    }
                }
            }
        })
    }

    private fun logSearchHistoryViewed() {
        // An empty history logs nothing.
        if (adapter.getHistoryItemsCount() != 0) {
            PaymentsSearchLogger.log(PaymentsSearchHistoryResultsView(
                startedFrom = startedFrom,
                innerSource = innerSource,
                sessionId = sessionId,
                totalSuggestionsCount = adapter.getHistoryItemsCount()
            ))
        }
    }

    /**
     * Adapter rows are whole sections. The last visible row, if it is a SearchSectionWidget, is
     * asked for its last visible item, which is then turned into a flat index across all sections.
     * A row of another type gives -1. If the layout manager is not linear, row 0 is examined.
     */
    private fun getLastVisibleItemPosition(): Int {
        val lastVisiblePosition = (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        val lastVisibleAdapterPosition = (recyclerView?.layoutManager as? LinearLayoutManager)?.findViewByPosition(lastVisiblePosition)
        return adapter.getSearchItemPosition((lastVisibleAdapterPosition as? SearchSectionWidget)?.getLastVisibleItem())
    }

    /**
     * The item is looked up by flat index each time. An index with no item logs null fields and an
     * empty analytics map. Positions are 1-based.
     */
    private fun logItemToAnalytics(position: Int) {
        with(adapter) {
            PaymentsSearchLogger.log(PaymentsSearchResultsView(
                startedFrom = startedFrom,
                innerSource = innerSource,
                sessionId = sessionId,
                query = searchView?.query?.toString(),
                totalSectionsCount = getSectionsCount(),
                totalSuggestionsCount = getSearchItemsCount(),
                sectionId = getSection(getSearchItem(position))?.sectionId,
                sectionPosition = getSectionPosition(getSection(getSearchItem(position))),
                sectionSuggestionsCount = getSection(getSearchItem(position))?.searchItems?.size,
                suggestionName = getSearchItem(position)?.title,
                totalSuggestionPosition = position + 1,
                sectionSuggestionPosition = getSection(getSearchItem(position))?.searchItems?.indexOf(getSearchItem(position))?.plus(1),
                suggestionUrl = getSearchItem(position)?.url,
                analyticsData = getSearchItem(position)?.analyticsData ?: emptyMap()
            ))
        }
    }

    /**
     * Resets the mark to the current last visible index and logs every index from 0 to it. With -1
     * the range is empty, so nothing is logged and the scroll listener starts from index 0.
     */
    internal fun logViewedItems() {
        if (adapter.itemCount > 0) {
            val lastVisiblePosition = getLastVisibleItemPosition()
            prevLastVisibleItemPosition = lastVisiblePosition
            for (position in 0..lastVisiblePosition) {
                logItemToAnalytics(position)
            }
        }
    }

    /**
     * Holds one State that is mapped to rows. bindingForPosition, layoutIdForPosition and
     * getItemCount must test the same conditions in the same order: loading, failed,
     * action-unavailable, update-required, non-empty history, no sections for valid text, and
     * finally one row per section.
     */
    private inner class Adapter : BindingRecyclerAdapter() {
        private var state = State("", Status.LOADED)

        /**
         * The whole state is replaced and the list fully refreshed; rows are never updated one by
         * one.
         */
        fun setData(state: State) {
            this.state = state
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int) =
            if (this.state.status == Status.LOADING)
                null to null
            else if (this.state.status == Status.FAILED)
                SearchFailedObj(this.state.searchText, this.state.status) to this@AbstractGlobalSearchFragment
            else if (this.state.status == Status.ACTION_UNAVAILABLE) {
                SearchFailedObj(this.state.searchText, this.state.status, this.state.errorTitle, this.state.errorDescription) to this@AbstractGlobalSearchFragment
            } else if (this.state.status == Status.UPDATE_REQUIRED) {
                SearchFailedObj(this.state.searchText, this.state.status, this.state.errorTitle, this.state.errorDescription) to this@AbstractGlobalSearchFragment
            } else if (!this.state.history?.items.isNullOrEmpty())
                this.state.history to this@AbstractGlobalSearchFragment
            else if (this.state.sections.isNullOrEmpty() && isSearchTextValid(this.state.searchText)) {
                null to null
            } else {
                itemFor(position) to this@AbstractGlobalSearchFragment
            }

        override fun layoutIdForPosition(position: Int) =
            if (this.state.status == Status.LOADING)
                R.layout.payments_main_services_search_loading_item
            else if (this.state.status == Status.FAILED)
                R.layout.payments_global_search_failed_item
            else if (this.state.status == Status.ACTION_UNAVAILABLE) {
                R.layout.payments_global_search_bump_error
            } else if (this.state.status == Status.UPDATE_REQUIRED) {
                R.layout.payments_global_search_update_app
            } else if (!this.state.history?.items.isNullOrEmpty())
                R.layout.payments_global_search_history
            else if (this.state.sections.isNullOrEmpty() && isSearchTextValid(this.state.searchText))
                R.layout.payments_global_search_empty_item
            else
                R.layout.payments_global_search_section_item

        override fun getItemCount() =
            if (this.state.status == Status.LOADING)
                1
            else if (this.state.status == Status.FAILED)
                1
            else if (this.state.status == Status.ACTION_UNAVAILABLE) {
                1
            } else if (this.state.status == Status.UPDATE_REQUIRED) {
                1
            } else if (!this.state.history?.items.isNullOrEmpty())
                1
            else if (this.state.sections.isNullOrEmpty() && isSearchTextValid(this.state.searchText))
                1
            else
                this.state.sections.size

        /**
         * Positions outside the sections list give null instead of an exception.
         */
        private fun itemFor(position: Int): GlobalSearchSectionItemObj? {
            val count = state.sections.size
            if (count > 0) {
                if (count > position && position >= 0) {
                    return GlobalSearchSectionItemObj(state.sections[position], state.searchText)
                }
            }
            return null
        }

        fun getSectionsCount() = adapter.state.sections.size

        fun getSearchItemsCount(): Int {
            var count = 0
            for (item in adapter.state.sections) {
                count += item.searchItems.size
            }
            return count
        }

        fun getHistoryItemsCount() = adapter.state.history?.items?.size ?: 0

        /**
         * Matches by equality and returns the first section that holds an equal item. Null or an
         * unknown item gives null.
         */
        fun getSection(searchItem: SearchItem?): Section? {
            for (section in state.sections) {
                for (item in section.searchItems) {
                    if (item == searchItem) {
                        return section
                    }
                }
            }
            return null
        }

        /**
         * 1-based, so a missing or null section gives 0.
         */
        fun getSectionPosition(section: Section?) = state.sections.indexOf(section) + 1

        /**
         * Builds the flat list again on every call. Example: sections with 2 and 3 items; index 3
         * is the second item of the second section, and index 5 gives null.
         */
        fun getSearchItem(itemPosition: Int): SearchItem? {
            val items = mutableListOf<SearchItem>()
            for (section in state.sections) {
                for (item in section.searchItems) {
                    items.add(item)
                }
            }
            return items.getOrNull(itemPosition)
        }

        /**
         * The inverse of getSearchItem: it counts items across sections in order and returns -1 if
         * there is no equal item.
         */
        fun getSearchItemPosition(searchItem: SearchItem?): Int {
            var position = 0
            for (section in state.sections) {
                for (item in section.searchItems) {
                    if (item == searchItem) {
                        return position
                    }
                    position++
                }
            }
            return -1
        }
    }

    companion object {
        /**
         * Bundle keys shared by fragment arguments and saved instance state.
         */
        const val ARG_STARTED_FROM = "kz.garroro.mobile.PaymentGlobalSearchFragment#StartedFrom"
        const val ARG_INNER_SOURCE = "kz.garroro.mobile.PaymentGlobalSearchFragment#InnerSource"
        const val ARG_SESSION_ID = "kz.garroro.mobile.PaymentGlobalSearchFragment#SessionId"
        const val ARG_SEARCH_TEXT = "kz.garroro.mobile.PaymentGlobalSearchFragment#SearchText"

        /**
         * SEARCH_TEXT_MAX_LENGTH caps the typed query, and SEARCH_DELAY is the debounce wait in
         * milliseconds before a request is sent.
         */
        private const val SEARCH_TEXT_MIN_LENGTH = 1
        private const val SEARCH_TEXT_MAX_LENGTH = 30
        private const val SEARCH_DELAY = 500L
    }
}
