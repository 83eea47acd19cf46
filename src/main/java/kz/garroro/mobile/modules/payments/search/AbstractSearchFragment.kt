/*
 * Runs a debounced payments-service search from a toolbar SearchView and shows the results in a
 * recycler, logging analytics for the query start, result fetch, result views and clicks. Typed
 * text goes through onQueryTextChange into launchSearch, which puts the adapter into a loading
 * state and posts a SearchTask on a Handler after a delay. The task calls PaymentSearchAction and
 * writes a new State into the Adapter, whose setter refreshes the list. The query and analytics
 * context are read from saved state or arguments on view creation and restored into the SearchView
 * when the menu is built. Subclasses decide what happens when a result is chosen.
 */
package kz.garroro.mobile.modules.payments.search

import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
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
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.payments.common.analytics.event.search.payments.PaySearchQueryStart
import kz.garroro.mobile.modules.payments.common.analytics.event.search.payments.PaySearchResultsClick
import kz.garroro.mobile.modules.payments.common.analytics.event.search.payments.PaySearchResultsGet
import kz.garroro.mobile.modules.payments.common.analytics.event.search.payments.PaySearchResultsView
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsSearchLogger
import kz.garroro.mobile.modules.payments.main.model.ItemType
import kz.garroro.mobile.modules.payments.main.model.ServiceItem
import kz.garroro.mobile.modules.payments.main.view.services.SearchFailedObj
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj
import kz.garroro.mobile.modules.payments.search.action.PaymentSearchAction
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.ToolbarSearchView
import kz.garroro.mobile.view.hideKeyboard

/**
 * Base fragment for search screens; it acts as the ServiceItemAct for result rows, logs each
 * click, then hands the item to onItemSelected.
 */
abstract class AbstractSearchFragment : BaseFragment(), ServiceItemAct {

    companion object {

        /**
         * Queries shorter than this are not sent, unless they start with a digit; see
         * launchSearch.
         */
        private const val SEARCH_TEXT_MIN_LENGTH = 3
        /**
         * Text longer than this is cut back to this length in onQueryTextChange.
         */
        private const val SEARCH_TEXT_MAX_LENGTH = 30
        /**
         * Milliseconds a query must stay unchanged before its request is sent; each new keystroke
         * cancels the pending task.
         */
        private const val SEARCH_DELAY = 500L

        /**
         * Bundle keys used both in fragment arguments and in saved instance state, so either
         * source can supply the same value on view creation.
         */
        const val ARG_SEARCH_TEXT = "kz.garroro.mobile.SearchFragment#SearchText"
        const val ARG_STARTED_FROM = "kz.garroro.mobile.SearchFragment#StartedFrom"
        const val ARG_INNER_SOURCE = "kz.garroro.mobile.SearchFragment#InnerSource"
        const val ARG_SESSION_ID = "kz.garroro.mobile.SearchFragment#SessionId"
    }

    enum class Status {
        LOADED,
        LOADING,
        FAILED
    }

    /**
     * Snapshot of what the list shows; the Adapter replaces it as a whole rather than changing its
     * fields, and that replacement is what triggers the redraw.
     */
    data class State(
        var searchText: String,
        var status: Status,
        var items: List<ServiceItem> = emptyList(),
        var recommendedItems: List<ServiceItem> = emptyList()
    ) : KParcelable {

        /**
         * Reads fields in exactly the order writeToParcel writes them: text, status ordinal,
         * items, recommended items; changing one side alone misreads the parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel): State {
                val searchText = source.readString()
                    ?: throw IllegalStateException("Expected String, got null")
                // An ordinal of -1 is treated as a missing status; any other value indexes
                // Status.values(), so the enum order must stay stable across parcelling.
                val statusOrdinal = source.readInt()
                if (statusOrdinal == -1) {
                    throw IllegalStateException("Expected ${Status::class.java.simpleName}, got null")
                }
                val status = Status.values()[statusOrdinal]
                // a missing list is logged and replaced by an empty one
                val items = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
                    Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
                    ArrayList<ServiceItem>()
                }
                val recommendedItems = source.createTypedArrayList(ServiceItem.CREATOR) ?: run {
                    Log("ParcelableExt").error(Exception("Expected arrayList ${ServiceItem::class.java.simpleName} , got null"))
                    ArrayList<ServiceItem>()
                }
                return State(searchText, status, items, recommendedItems)
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }

        /**
         * Status is stored by ordinal, so reordering the Status constants changes how parcelled
         * states read back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(searchText)
            dest.writeInt(status.ordinal)
            dest.writeTypedList(items)
            dest.writeTypedList(recommendedItems)
        }
    }

    protected var searchView: SearchView? = null
    /**
     * The pending debounced request, kept so that a newer query or view destruction can cancel it.
     */
    private var searchTask: Runnable? = null
    protected lateinit var adapter: Adapter
    private lateinit var handler: Handler
    protected var searchText: String? = null
    protected var startedFrom: String? = null
    protected var innerSource: String? = null
    protected var sessionId: String? = null

    /**
     * Set once the first character of a new query is typed and cleared when the text becomes
     * blank, so PaySearchQueryStart is sent once per query.
     */
    private var isSearchQueryStarted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Handler and Adapter are created here, so launchSearch and logging can only run after the
        // view exists.
        super.onCreateView(inflater, container, savedInstanceState)
        val recycler = SwipeRecycler(requireContext())
        adapter = Adapter()
        handler = Handler()
        recycler.setAdapter(adapter)
        // Saved state takes priority over arguments for each value; because launchSearch also
        // writes the query into arguments, a recreated view still gets the last query.
        startedFrom = savedInstanceState?.getString(ARG_STARTED_FROM)
            ?: arguments?.getString(ARG_STARTED_FROM)
        innerSource = savedInstanceState?.getString(ARG_INNER_SOURCE)
            ?: arguments?.getString(ARG_INNER_SOURCE)
        sessionId = savedInstanceState?.getString(ARG_SESSION_ID)
            ?: arguments?.getString(ARG_SESSION_ID)
        searchText = savedInstanceState?.getString(ARG_SEARCH_TEXT)
            ?: arguments?.getString(ARG_SEARCH_TEXT)
        recycler.getRecyclerView().addOnScrollListener(scrollListener)

        return recycler
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the text currently in the SearchView, which can differ from the last query
        // actually searched.
        outState.putString(ARG_SEARCH_TEXT, searchView?.query?.toString())
        outState.putString(ARG_STARTED_FROM, startedFrom)
        outState.putString(ARG_INNER_SOURCE, innerSource)
        outState.putString(ARG_SESSION_ID, sessionId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a search still waiting in the handler so it cannot fire after the view is gone.
        searchTask?.also { handler.removeCallbacks(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        menu.removeItem(R.id.change_user)
        val item = menu.findItem(R.id.search_item)
        // The search field opens expanded; collapsing it is treated as leaving the screen and
        // triggers back navigation.
        item.expandActionView()
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem) = true

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                baseActivity?.onBackPressed()
                return true
            }
        })
        val searchView = item.actionView as ToolbarSearchView
        searchView.queryHint = searchView.context.getString(R.string.search_hint)
        searchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (!hasFocus) view.hideKeyboard()
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                launchSearch(query.trim())
                this@AbstractSearchFragment.searchView?.clearFocus()
                this@AbstractSearchFragment.searchView?.let { it.hideKeyboard() }
                return true
            }

            // Runs on every edit, including the edit caused by setQuery below and by restoring the
            // saved query.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isBlank()) {
                    isSearchQueryStarted = false
                }

                // Example: typing "a" into an empty field logs the start event; typing "ab" logs
                // nothing more; clearing to "" resets the flag, so the next first character logs
                // again.
                if (!isSearchQueryStarted && newText.length == 1) {
                    PaymentsSearchLogger.log(
                        PaySearchQueryStart(
                            startedFrom,
                            innerSource,
                            sessionId
                        )
                    )
                    isSearchQueryStarted = true
                }

                // With 35 characters, setQuery replaces the text with the first 30 and does not
                // search in this pass; the shortened text comes back through this listener and is
                // searched then.
                if (newText.length > SEARCH_TEXT_MAX_LENGTH) {
                    this@AbstractSearchFragment.searchView?.setQuery(
                        newText.substring(
                            0,
                            SEARCH_TEXT_MAX_LENGTH
                        ), false
                    )
                } else {
                    val trimText = newText.trim()
                    // Blank text launches nothing, so the adapter keeps whatever state it last
                    // had.
                    if (trimText.isNotEmpty()) {
                        launchSearch(trimText)
                    }
                }
                return true
            }
        })
        this@AbstractSearchFragment.searchView = searchView

        super.onCreateOptionsMenu(menu, inflater)
        // Restores a saved or passed query once the view is set up; setQuery with submit false
        // goes through onQueryTextChange and so starts the search again.
        searchText?.also { searchText -> actor.execute { this@AbstractSearchFragment.searchView?.setQuery(searchText, false) } }
    }

    /**
     * Position is sent 1-based, together with the current query and the number of plain search
     * results.
     */
    override fun onBindingItemSelected(item: ServiceItem, position: Int) {
        PaymentsSearchLogger.log(
            PaySearchResultsClick(
                startedFrom,
                innerSource,
                sessionId,
                searchView?.query?.toString(),
                adapter.searchItemsCount,
                item.title,
                position + 1,
                item.launchUrl
            )
        )
        onItemSelected(item)
    }

    abstract fun onItemSelected(item: ServiceItem)

    /**
     * Sends a PaySearchResultsView event for result rows as they become fully visible while
     * scrolling down.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        // Highest position already logged in the current downward scroll; only positions beyond it
        // produce new events.
        var prevLastVisibleItemPosition = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // do not track scroll up
            if (dy < 0) return

            var lastVisibleItemPosition = 0

            val llm = recyclerView.layoutManager
            if (llm is LinearLayoutManager) {
                lastVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition()
            }

            val recyclerOffset = recyclerView.computeVerticalScrollOffset()

            // handle scrolled to top event
            if (recyclerOffset == 0) {
                prevLastVisibleItemPosition = 0
                logViewedItems(lastVisibleItemPosition)
                prevLastVisibleItemPosition = lastVisibleItemPosition
                return
            }

            // do not track items that were already tracked
            if (lastVisibleItemPosition <= prevLastVisibleItemPosition) return

            // track only last item position to not duplicate events
            logItemToAnalytics(lastVisibleItemPosition)
            prevLastVisibleItemPosition = lastVisibleItemPosition
        }
    }


    private fun launchSearch(searchText: String) {
        // Writes the query into arguments first, so it survives view recreation even when no
        // search starts.
        arguments?.putString(ARG_SEARCH_TEXT, searchText)
        // Nothing happens unless actor.isResumed is true, not even the state change.
        if (actor.isResumed) {
            searchTask?.also { handler.removeCallbacks(it) }
            // Example: "ab" is just shown as loaded with an empty list and no request, while "12"
            // starts with a digit and is searched even though it is short.
            if (searchText.length < SEARCH_TEXT_MIN_LENGTH
                && !(searchText.isNotEmpty() && Character.isDigit(searchText[0]))
            ) {
                adapter.state = State(searchText, Status.LOADED)
            } else {
                adapter.state = State(searchText, Status.LOADING)
                val task = SearchTask(searchText)
                handler.postDelayed(task, SEARCH_DELAY)
                searchTask = task
            }
        }
    }

    protected inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Any assignment redraws the whole list through notifyDataSetChanged.
         */
        var state: State = State("", Status.LOADED)
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * The branch order decides each row's layout: loading beats everything, then failure; with
         * recommended items, row 0 uses the failed layout and row 1 the info layout, and later
         * rows follow the item's type.
         */
        override fun layoutIdForPosition(position: Int): Int {
            return when {
                state.status == Status.LOADING -> R.layout.payments_main_services_search_loading_item
                state.status == Status.FAILED || position == 0 && !state.recommendedItems.isEmpty() -> R.layout.payments_main_services_search_failed_item
                position == 1 && !state.recommendedItems.isEmpty() -> R.layout.payments_main_services_search_info_item
                itemFor(position)?.type == ItemType.WEB_ITEM ->   R.layout.payments_main_services_guide_item
                itemFor(position)?.type == ItemType.DIVIDER ->  R.layout.payments_main_services_divider_item
                else -> R.layout.payments_main_services_service_item
            }
        }

        /**
         * Pairs a row's data with its click handler; only ordinary service rows get this fragment
         * as their ServiceItemAct, so web items, dividers, info and failed rows get no handler.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, ServiceItemAct?> {
            return when {
                state.status == Status.LOADING -> Pair(null, null)
                state.status == Status.FAILED || position == 0 && !state.recommendedItems.isEmpty() ->  Pair(SearchFailedObj(state.searchText, state.status), null)
                position == 1 && !state.recommendedItems.isEmpty() -> Pair(null, null)
                itemFor(position)?.type == ItemType.WEB_ITEM -> Pair(ServiceItemObj(itemFor(position), position), null)
                itemFor(position)?.type == ItemType.DIVIDER -> Pair(null, null)
                else -> Pair(ServiceItemObj(itemFor(position), position), this@AbstractSearchFragment)
            }
        }

        /**
         * Loading and failure show one row each; with 3 recommended items the count is 5 (two
         * header rows plus the items), and state.items is not counted in that case.
         */
        override fun getItemCount(): Int {
            return when  {
                (state.status == Status.LOADING || state.status == Status.FAILED) -> 1
                state.recommendedItems.isNotEmpty() -> state.recommendedItems.size + 2
                else -> state.items.size
            }
        }

        /**
         * With recommended items present, row 2 maps to recommended index 0; a position that falls
         * outside that list falls back to state.items at the same position, and null is returned
         * when neither list has it.
         */
        fun itemFor(position: Int): ServiceItem? {
            val recommendedItem: ServiceItem?
            if (!state.recommendedItems.isEmpty()) {
                val index = position - 2
                recommendedItem = if (0 <= index && state.recommendedItems.size > index) {
                    state.recommendedItems[index]
                } else {
                    null
                }
                if (recommendedItem != null) {
                    return recommendedItem
                }
            }
            val searchItem: ServiceItem?
            if (!state.items.isEmpty() && 0 <= position && state.items.size > position) {
                searchItem = state.items[position]
            } else {
                searchItem = null
            }
            return searchItem
        }

        /**
         * Looks only in state.items at the given position, ignoring recommended items and header
         * rows; the analytics code uses this.
         */
        fun getSearchItemFor(position: Int): ServiceItem? {
            val searchItem: ServiceItem?
            if (!state.items.isEmpty() && 0 <= position && state.items.size > position) {
                searchItem = state.items[position]
            } else {
                searchItem = null
            }
            return searchItem
        }

        val searchItemsCount: Int
            get() = state.items.size
    }

    /**
     * Logs nothing while loading or failed, or when the list is empty.
     */
    private fun logViewedItems(lastVisibleItemPosition: Int) {
        if (adapter.itemCount <= 0) return
        if (adapter.state.status != Status.LOADED) return

        for (i in 0..lastVisibleItemPosition) {
            logItemToAnalytics(i)
        }
    }

    /**
     * Positions with no plain search item are skipped; the logged position is 1-based.
     */
    private fun logItemToAnalytics(i: Int) {
        val item = adapter.getSearchItemFor(i)
        if (item != null) {
            PaymentsSearchLogger.log(
                PaySearchResultsView(
                    startedFrom,
                    innerSource,
                    sessionId,
                    searchView?.query?.toString(),
                    adapter.searchItemsCount,
                    item.title,
                    i + 1,
                    item.launchUrl
                )
            )
        }
    }

    private inner class SearchTask(val searchText: String) : Runnable {
        override fun run() {
            // The result is delivered through onComplete with actor; a failure replaces the list
            // with one failed row.
            PaymentSearchAction.call(searchText).onComplete(actor) { result ->
                when (result) {
                    is AsyncResult.Success -> onSuccess(result.data)
                    is AsyncResult.Failure -> {
                        this@AbstractSearchFragment.adapter.state = State(searchText, Status.FAILED)
                    }
                }
            }
        }

        /**
         * Replaces the adapter state first, so the logged count is the new result count.
         */
        private fun onSuccess(response: PaymentSearchAction.Response) {
            this@AbstractSearchFragment.adapter.state =
                State(searchText, Status.LOADED, response.items, response.recommendedItems)
            PaymentsSearchLogger.log(
                PaySearchResultsGet(
                    startedFrom,
                    innerSource,
                    sessionId,
                    searchText,
                    adapter.searchItemsCount
                )
            )
            // A single result gets its view event right away, without waiting for a scroll.
            if (response.items.size == 1) {
                logItemToAnalytics(0)
            }
        }
    }
}
