/*
 * Shows a selectable, optionally searchable and paged list of options for one payment parameter,
 * and writes the chosen option back into the payment flow. create packs the arguments and onCreate
 * reads them back. onActivityCreated builds a SelectOptionsRepository from the flow parameter's
 * options. Between onStart and onStop an observer passes each LongValueData state to the Adapter
 * and the load-more bar. Search text is debounced through a Handler that posts SearchTask, and
 * scrolling near the end asks for more only in SERVER mode. Choosing an option either launches its
 * redirect URL or stores the option, then fires the event or pops the fragment.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.LongValueData
import kz.garroro.mobile.core.async.model.LongValueData.Failed
import kz.garroro.mobile.core.async.model.LongValueData.Loaded
import kz.garroro.mobile.core.async.model.LongValueData.Loading
import kz.garroro.mobile.core.async.model.LongValueData.LoadingMore
import kz.garroro.mobile.core.async.model.LongValueDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.databinding.PaymentSelectListFragmentBinding
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.Search
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.controller.SelectOptionsData
import kz.garroro.mobile.modules.payments.process.controller.SelectOptionsRepository
import kz.garroro.mobile.modules.payments.process.model.AddParameter
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.EndlessScrollListener
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.ToolbarSearchView

/**
 * Acts as the SelectListAct handler for its own rows: the Adapter pairs each bound item with this
 * fragment, so row taps come back through onBindingOptionSelected and onBindingUrlOptionSelected.
 */
class SelectListFragment : BaseFragment(), SelectListAct {

    private lateinit var binding: PaymentSelectListFragmentBinding
    private lateinit var adapter: Adapter
    /**
     * Created in onCreateView on the thread that builds the view, and used only to delay and
     * cancel SearchTask runs.
     */
    private lateinit var handler: Handler

    override var title: String? = null
    private var search: Search? = null
    private var event: Event? = null
    /**
     * Current value of the parameter, passed into every SelectOptionObj so its row can show
     * whether it is the selected one.
     */
    private var selectedVal: String? = null
    private var optionRecycler: RecyclerView? = null
    private var searchView: ToolbarSearchView? = null
    /**
     * The pending search, kept so the next keystroke can cancel it before posting a new one.
     */
    private var searchTask: Runnable? = null

    private var optionsRepository: SelectOptionsRepository? = null
    /**
     * Holds the exact instance added in onStart so onStop can remove that same instance.
     */
    private var observer: (LongValueDataObserver<in SelectOptionsData>)? = null

    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    private var paramPath: ParamPath? = null
    private lateinit var paramId: String
    private lateinit var pageIndex: PageIndex
    private var pageSize: Int = 0
    private var dataType: String? = null
    private var addParams: List<AddParameter> = emptyList()
    private val SEARCH_QUERY = "SEARCH_QUERY"
    /**
     * Query read from saved state in onActivityCreated and put back into the search view when the
     * menu is created.
     */
    private var restoredString = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(ARGS_SELECT_LIST_TITLE)
        search = arguments?.getParcelable(ARGS_SELECT_LIST_SEARCH)
        selectedVal = arguments?.getString(ARGS_SELECT_LIST_VALUE)
        // paramId and pageIndex are required, and a missing value throws IllegalArgumentException.
        paramId = arguments?.getString(ARGS_SELECT_LIST_PARAM_ID)
            ?: throw IllegalArgumentException("ParamId is null, create fragment through static create() fun")
        pageIndex = arguments?.getParcelable(ARGS_SELECT_LIST_PAGE_INDEX)
            ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")
        event = arguments?.getParcelable(ARGS_SELECT_LIST_EVENT)
        dataType = arguments?.getString(ARGS_SELECT_LIST_DATA_TYPE)
        // getInt returns 0 for a missing key, so this throws only when there is no arguments
        // bundle at all.
        pageSize = arguments?.getInt(ARGS_SELECT_LIST_PAGE_SIZE)
            ?: throw IllegalArgumentException("PageSize is null, create fragment through static create() fun")
        // Absent or null extra parameters fall back to an empty list.
        addParams = arguments?.getParcelableArrayList(ARGS_SELECT_LIST_ADD_PARAMS) ?: listOf()
        paramPath = arguments?.getParcelable(ARGS_SELECT_LIST_PARAM_PATH)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PaymentSelectListFragmentBinding.inflate(inflater, container, false)

        // Without a Search config no menu is built, so searchView stays null and onStart's
        // blank-query check passes on every start.
        setHasOptionsMenu(search != null)

        adapter = Adapter()
        handler = Handler()

        binding.optionRecycler.apply {
            adapter = this@SelectListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())

            // Reaching the end of the list pages only in SERVER search mode. In other modes
            // scrolling never calls loadMore.
            addOnScrollListener(EndlessScrollListener(layoutManager as LinearLayoutManager, 5) {
                if (search?.mode == SearchMode.SERVER) {
                    optionsRepository?.loadMore()
                }
            })

            optionRecycler = this
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Any exception while building the repository is logged and shown as an error alert whose
        // OK button pops this screen. optionsRepository then stays null, so every later call
        // through it does nothing.
        try {
            savedInstanceState?.let {
                it.getString(SEARCH_QUERY)?.let { it1 -> restoredString = it1 }
            }
            // Options come from the flow parameter at paramPath, and become an empty list when
            // paramPath, the flow, the parameter or its options are null.
            val options = paramPath?.let { flow?.getParameter(it)?.options}.orEmpty()
            optionsRepository = SelectOptionsRepository(actor, options, paramId, search, addParams, dataType, pageSize)
        } catch (e: Exception) {
            log.error(Exception("Exception occurred when constructing SelectOptionsRepository", e))
            AlertPopup(R.string.error_default)
                    .addButton(getString(R.string.ok_caps)) {
                        baseActivity?.popFragment()
                    }
                    .showAlert(actor)
        }
    }

    override fun onStart() {
        super.onStart()

        // A new observer is made on each start and bound to actor, and every emitted state goes to
        // setData.
        val observer = object : LongValueDataObserver<SelectOptionsData>(actor) {
            override fun onChanged(data: LongValueData<SelectOptionsData>) {
                setData(data)
            }
        }

        this.observer = observer

        optionsRepository?.selectOptions?.addObserver(observer)

        // The list is refreshed only when the search box is empty or missing, so a restart with
        // text still typed does not call forceRefresh.
        val query = searchView?.query?.toString()
        if (query.isNullOrBlank()) {
            optionsRepository?.forceRefresh()
        }
    }

    override fun onStop() {
        super.onStop()

        observer?.let { optionsRepository?.selectOptions?.removeObserver(it) }
        observer = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // With the repository gone, a SearchTask or scroll callback that fires late does nothing.
        optionsRepository = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SEARCH_QUERY, searchView?.query.toString())
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Each time the menu is prepared, the search item is made visible and enabled again.
        menu.findItem(R.id.search_item).isVisible = true
        menu.findItem(R.id.search_item).isEnabled = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.search_menu, menu)
        // The shared search menu carries a change_user item, which is removed on this screen.
        menu.removeItem(R.id.change_user)

        val searchItem = menu.findItem(R.id.search_item)

        // Expanded at once so the search field is open as soon as the screen appears.
        searchItem.expandActionView()

        searchView = searchItem.getActionView() as ToolbarSearchView
        searchView?.setQueryHint(this.title)

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Trimmed text is handed to searchText only once a repository exists, and the event is
            // always reported as handled.
            override fun onQueryTextChange(newText: String): Boolean {
                optionsRepository?.let {
                    searchText(newText.trim())
                }
                return true
            }

            // Submitting only hides the keyboard, since searching already runs from text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView?.clearFocus()
                return true
            }

        })

        menu.findItem(R.id.search_item).setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            // Because the search view starts expanded, collapsing it is treated as a back press,
            // which leaves this list.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                baseActivity?.onBackPressed()
                return true
            }

        })
        // Set after the listener is installed, so the restored text goes through the same
        // onQueryTextChange path as typed text.
        if (restoredString.isNotEmpty()) {
            searchView?.setQuery(restoredString)
        }
    }

    private fun setData(data: LongValueData<SelectOptionsData>) {
        adapter.setData(data)

        binding.apply {
            // The bottom progress bar shows only while more pages load. An initial Loading state
            // shows as the list's loading row instead.
            loadMoreProgress.visibility = when (data) {
                is Loading -> GONE
                is LoadingMore -> VISIBLE
                is Loaded -> GONE
                is Failed -> GONE
            }
        }
    }

    /**
     * Debounces search: input is ignored unless actor is resumed, and any pending task is
     * cancelled first. Outside LOCAL mode, non-empty text shorter than minChars is dropped; empty
     * text is still scheduled so clearing the box reloads. Example with minChars 3: "ab" cancels
     * the pending search and schedules nothing, while "" or "abc" runs forceSearchText after
     * searchDelay milliseconds.
     */
    private fun searchText(searchText: String) {
        optionsRepository?.let {
            if (!actor.isResumed) return@let

            searchTask?.let { handler.removeCallbacks(it) }

            // Это сделано для того, чтобы поиск не начинался
            // пока поисковые фразы короче минимально-задданного
            val search = this.search ?: return@let
            if (search.mode != SearchMode.LOCAL
                    && searchText.isNotEmpty()
                    && searchText.length < search.minChars
            ) return@let

            val task = SearchTask(searchText)
            handler.postDelayed(task, search.searchDelay)
            searchTask = task
        }
    }

    /**
     * Ignores taps with no option or pageIndex. An option with a redirect URL is launched only
     * when UrlWrap reports it trusted, and the list stays open. Otherwise the option is written
     * into the flow parameter before any event runs.
     */
    override fun onBindingOptionSelected(option: Option?, paramId: String?, pageIndex: PageIndex?) {
        if (option == null || pageIndex == null) return
        val url = option.redirectUrl
        if (url != null) {
            val urlWrap = UrlWrap.wrap(url)
            if (urlWrap.isTrusted(null)) {
                navigationUnit.manager.forUrl(urlWrap)?.launch(baseActivity?.actor ?: return, false)
            }
        } else {
            paramPath?.let { flow?.getParameter(paramPath = it)?.setValueWithOption(option) }
            // With an event, the fragment pops from callEvent's callback. The elvis pop runs when
            // there is no event, or when the let yields null, as it does when flow is null.
            event?.let { evt ->
                flow?.callEvent(pageIndex, evt, null) { baseActivity?.popFragment() }
            } ?: baseActivity?.popFragment()
        }
    }

    override fun onBindingUrlOptionSelected(url: String?) {
        // A null URL is ignored; otherwise the URL is launched through navigation from actor.
        navigationUnit.manager.forUrl(UrlWrap.wrap(url ?: return))?.launch(actor, false)
    }

    /**
     * Turns one LongValueData state into rows: options first, then a divider when there are also
     * alternatives, then alternatives. Example: 3 options and 2 alternatives give 6 rows, with
     * options at 0–2, the divider at 3 and alternatives at 4–5.
     */
    private inner class Adapter : BindingRecyclerAdapter() {

        private var data: LongValueData<SelectOptionsData> = Loaded(SelectOptionsData())

        fun setData(data: LongValueData<SelectOptionsData>) {
            this.data = data
            notifyDataSetChanged()
        }

        /**
         * The branch order here must match layoutIdForPosition and getItemCount, or a row would
         * get a binding object that does not fit its layout.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            if (data is Loading) {
                return Pair(null, null)
            }

            // Failed still carries a value, whose searchText is shown in the single message row,
            // flagged as a failure.
            if (data is Failed || (data.value.options.isEmpty() && data.value.alternatives.isEmpty())) {
                return Pair(SelectOptionFailedObj(data.value.searchText, data is Failed), null)
            }

            // With search text but no options, row 0 is a "nothing found" message followed by the
            // alternatives.
            if (position == 0
                    && data.value.options.isEmpty()
                    && data.value.searchText.isNotBlank()) {
                return Pair(SelectOptionFailedObj(data.value.searchText, false), null)
            }

            // The divider row sits at index options.size and binds no data.
            if ((data.value.options.isNotEmpty() && data.value.alternatives.isNotEmpty())
                    && position == data.value.options.size) {
                return Pair(null, null)
            }

            return when (val item = itemFor(position)) {
                is ListOption.Alternative ->
                    Pair(
                            AlternativeOptionObj(
                                    item.alternative.title.local,
                                    item.alternative.description?.local,
                                    item.alternative.actionUrl
                            ),
                            this@SelectListFragment
                    )
                is ListOption.Main -> {
                    Pair(SelectOptionObj(item.option, selectedVal, paramId, pageIndex), this@SelectListFragment)
                }
                null -> Pair(null, null)
            }
        }

        @LayoutRes
        override fun layoutIdForPosition(position: Int): Int =
                when {
                    data is Loading -> R.layout.payments_main_services_search_loading_item
                    data is Failed
                            || (data.value.options.isEmpty() && data.value.alternatives.isEmpty())
                            || (position == 0 && data.value.options.isEmpty() && data.value.searchText.isNotBlank()) ->
                        R.layout.widget_select_search_failed
                    (data.value.options.isNotEmpty() && data.value.alternatives.isNotEmpty())
                            && position == data.value.options.size -> R.layout.widget_select_divider
                    itemFor(position) is ListOption.Alternative -> R.layout.payment_select_list_alternative_item
                    else -> R.layout.payment_select_list_item
                }

        /**
         * Loading, Failed and fully empty data each give one row. Example: no options, 2
         * alternatives and search text "ab" give 3 rows (message plus two alternatives); the same
         * alternatives with blank text give 2 rows.
         */
        override fun getItemCount(): Int {
            return if (data is Loading
                    || data is Failed
                    || (data.value.options.isEmpty() && data.value.alternatives.isEmpty())) 1
            else when {
                data.value.options.isEmpty() && !data.value.searchText.isBlank() -> 1 + data.value.alternatives.size // for showing error
                data.value.options.isEmpty() && data.value.alternatives.isNotEmpty() -> data.value.alternatives.size
                data.value.alternatives.isEmpty() && data.value.options.isNotEmpty() -> data.value.options.size
                else -> 1 + data.value.options.size + data.value.alternatives.size // for showing divider
            }
        }

        /**
         * Maps a position to its item, skipping the divider or message row. With 3 options and
         * alternatives, position 4 maps to alternatives[0]. With no options and search text,
         * position 1 maps to alternatives[0]; without search text, position 0 does.
         */
        private fun itemFor(position: Int): ListOption? {
            return when {
                position < data.value.options.size -> ListOption.Main(data.value.options[position])

                data.value.options.isNotEmpty()
                        && data.value.alternatives.isNotEmpty()
                        && position > data.value.options.size -> ListOption.Alternative(
                    data.value.alternatives[position - data.value.options.size - 1]
                )

                data.value.options.isEmpty()
                        && data.value.alternatives.isNotEmpty()
                        && data.value.searchText.isNotEmpty() ->
                    ListOption.Alternative(data.value.alternatives[position - 1])

                data.value.options.isEmpty() && data.value.alternatives.isNotEmpty() ->
                    ListOption.Alternative(data.value.alternatives[position])

                else -> null
            }
        }

    }

    /**
     * Carries the text captured at scheduling time. By the time the handler runs it, the
     * repository may already be null.
     */
    private inner class SearchTask(private val searchText: String) : Runnable {

        override fun run() {
            optionsRepository?.forceSearchText(searchText)
        }

    }

    companion object {

        private const val ARGS_SELECT_LIST_TITLE = "kz.garroro.mobile.SelectListFragment#Title"
        private const val ARGS_SELECT_LIST_SEARCH = "kz.garroro.mobile.SelectListFragment#Search"
        private const val ARGS_SELECT_LIST_VALUE = "kz.garroro.mobile.SelectListFragment#Value"
        private const val ARGS_SELECT_LIST_PARAM_ID = "kz.garroro.mobile.SelectListFragment#ParamId"
        private const val ARGS_SELECT_LIST_PAGE_INDEX = "kz.garroro.mobile.SelectListFragment#PageIndex"
        private const val ARGS_SELECT_LIST_EVENT = "kz.garroro.mobile.SelectListFragment#Event"
        private const val ARGS_SELECT_LIST_DATA_TYPE = "kz.garroro.mobile.SelectListFragment#DataType"
        private const val ARGS_SELECT_LIST_PAGE_SIZE = "kz.garroro.mobile.SelectListFragment#PageSize"
        private const val ARGS_SELECT_LIST_ADD_PARAMS = "kz.garroro.mobile.SelectListFragment#AddParams"
        private const val ARGS_SELECT_LIST_PARAM_PATH = "kz.garroro.mobile.SelectListFragment#ParamPath"

        /**
         * Only paramId, pageIndex and pageSize are non-null, matching what onCreate requires.
         */
        fun create(
                value: String?,
                title: String?,
                paramId: String,
                pageIndex: PageIndex,
                search: Search?,
                event: Event?,
                dataType: String?,
                pageSize: Int,
                addParams: List<AddParameter>?,
                paramPath: ParamPath?
        ): SelectListFragment {
            val fragment = SelectListFragment()
            val args = Bundle()
            args.apply {
                putString(ARGS_SELECT_LIST_TITLE, title)
                putString(ARGS_SELECT_LIST_VALUE, value)
                putString(ARGS_SELECT_LIST_PARAM_ID, paramId)
                putParcelable(ARGS_SELECT_LIST_PAGE_INDEX, pageIndex)
                putParcelable(ARGS_SELECT_LIST_SEARCH, search)
                putParcelable(ARGS_SELECT_LIST_EVENT, event)
                putString(ARGS_SELECT_LIST_DATA_TYPE, dataType)
                putInt(ARGS_SELECT_LIST_PAGE_SIZE, pageSize)
                // The bundle stores lists as ArrayList, so the list is copied into one. A null
                // list stays null, and onCreate then reads an empty list.
                putParcelableArrayList(ARGS_SELECT_LIST_ADD_PARAMS, addParams?.let { ArrayList(addParams) })
                putParcelable(ARGS_SELECT_LIST_PARAM_PATH, paramPath)
            }
            fragment.arguments = args

            return fragment
        }

    }
}
