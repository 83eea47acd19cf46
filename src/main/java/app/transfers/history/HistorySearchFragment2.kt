/*
 * Runs a debounced search over transfer history from the toolbar search view and opens transfer
 * details and receipts as child dialogs. onCreate builds the list view, a main-thread handler, a
 * session id and a listener subscription; onCreateOptionsMenu wires the search view and replays
 * any restored query; onCreateView resolves that query, logs an analytics event and registers one
 * fragment result listener. Each query change goes through scheduleSearch, which shows an empty
 * loaded list for short input or a loading state and a SearchRunnable posted 500 ms later. Query
 * text and session id survive recreation through onSaveInstanceState.
 */
package app.transfers.history

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import actions.model.CallbackHolder
import actions.model.Loaded
import actions.model.Loading
import app.analytics.event2.AnalyticsEvent
import analytics4.BaseAnalyticsLogger
import analytics9.TargetAnalyticData
import app.base5.BaseFragment
import app.callback3.AppComponent
import app.card.view.CardDataSource
import app.chat.model2.AppUtils
import app.di4.ComponentHolder
import app.dispatch3.BaseActor
import app.dispatch6.DispatchLambda
import app.flow.base.FlowDelegate
import app.flow.host.FlowControllerHost
import fragments.findParentHostFragment
import app.json.JsonUtils.wrapJson
import keyboard.KeyboardUtils
import app.list.RetryListener
import app.parcel.factory.PaymentListAdapter
import app.routing.transfersExtendedAnalyticData
import app.search.SearchRunnable
import app.search.chips.FocusClearListener
import app.search.chips.SearchActionExpandListener
import app.search.chips.WidthResetListener
import app.timeline.DataSourceBundle
import app.transfer8.RepeatTransfer
import app.transfer8.SearchLimits
import app.upload2.StartedUploadTask
import app.analytics13.AwsAnalytics
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler
import kz.garroro.mobile.core_common.view.widgets.ToolbarSearchView
import kz.garroro.mobile.transfers.flow.TransferSearchFlow
import java.util.UUID

class HistorySearchFragment2 : BaseFragment(),
    CardDataSource,
    RetryListener {
    /**
     * Adapter of the list; scheduleSearch swaps its data between Loaded and Loading states and
     * notifies it.
     */
    internal val stateHolder = PaymentListAdapter(this)
    /**
     * Checked before saved state and arguments in onCreateView, so a value set here wins over
     * both.
     */
    var searchText: String? = null
    internal var presenterComponent: DataSourceBundle? = null
    internal var recycler: SwipeRecycler? = null
    internal var searchView: ToolbarSearchView? = null
    /**
     * The single delayed search still waiting to run; it is removed before a new one is posted and
     * when the view is destroyed.
     */
    private var pendingSearch: Runnable? = null
    private var handler: Handler? = null
    /**
     * Registration made in onCreate; onDestroy invokes and clears its callback.
     */
    private var subscription: CallbackHolder? = null
    /**
     * Resolved query that is saved across recreation and replayed once the search view exists.
     */
    internal var queryText: String? = null
    /**
     * Set in onCreate before onCreateView reads it for the analytics event.
     */
    internal lateinit var sessionId: String
    private val flowProperty = FlowDelegate(TransferSearchFlow::class.java)
    override val flow: TransferSearchFlow?
        get() = flowProperty.get(this)

    /**
     * The list view is built here rather than in onCreateView and outlives view destruction,
     * because onCreateView only returns it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        handler = Handler(Looper.getMainLooper())

        presenterComponent = DataSourceBundle(actor)
        // A restored id is kept, so one screen session keeps one id through recreation; a new UUID
        // is made only on first creation.
        sessionId = savedInstanceState?.getString(KEY_SESSION_ID) ?: UUID.randomUUID().toString()

        val recycler = SwipeRecycler(requireContext())
        recycler.adapter = stateHolder
        // The span count comes from resources so the swipe action matches the icon grid.
        val spanCount = recycler.context.resources.getInteger(R.integer.payments_icons_span_count)
        recycler.setSwipeAction(spanCount, EventStore(this, 1))
        this.recycler = recycler
        subscription = presenterComponent?.holder?.addListener(
            actor,
            HistoryListCallback(this, 0),
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dialog_search_transfers, menu)
        super.onCreateOptionsMenu(menu, inflater)
        val searchItem = menu.findItem(R.id.action_search_transfers)
        // Expanded at once so the screen opens with the search field active.
        searchItem.expandActionView()

        searchItem.setOnActionExpandListener(
            SearchActionExpandListener(
                this@HistorySearchFragment2,
                HEADER_DIVIDER,
            ),
        )

        val searchView = searchItem.actionView as ToolbarSearchView
        // Limits are reread from config each time the menu is built.
        searchView.setQueryMaxLength(loadSearchLimits().maxLength)
        // Before the first layout, or while one is pending, width changes are left to a layout
        // listener; otherwise the width is set to MATCH_PARENT directly, and only when layout
        // params exist.
        if (!searchView.isLaidOut || searchView.isLayoutRequested) {
            searchView.addOnLayoutChangeListener(
                WidthResetListener(2),
            )
        } else {
            val layoutParams = searchView.layoutParams
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                searchView.layoutParams = layoutParams
            }
        }
        searchView.queryHint = searchView.context.getString(R.string.transfers_history_search_hint)
        searchView.setOnQueryTextFocusChangeListener(
            FocusClearListener(2),
        )
        searchView.setOnQueryTextListener(
            AppComponent(this, 24),
        )
        this.searchView = searchView
        // A query restored in onCreateView is passed to the actor with runOrPost once the search
        // view is ready.
        queryText?.let {
            (actor as BaseActor).runOrPost(DispatchLambda(19, this, it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Order of precedence: the searchText field, then saved state, then the launch arguments;
        // for example, with no field value and saved "abc", "abc" is used even if the arguments
        // hold another text.
        val restoredSearchText = searchText ?: savedInstanceState?.getString(KEY_SEARCH_TEXT)
        this.queryText = restoredSearchText ?: arguments?.getString(KEY_SEARCH_TEXT)
        val moduleComponent = ComponentHolder.getComponent()
        val presenterComponent = ComponentHolder.getComponent()
        val targetAnalyticData = TargetAnalyticData(
            flow?.targetAnalyticData?.startedFrom,
            flow?.targetAnalyticData?.innerSource,
        )
        val analyticsLogger: BaseAnalyticsLogger = StartedUploadTask(moduleComponent.analyticsWrapper, presenterComponent.awsManager as AwsAnalytics, targetAnalyticData)
        // Logged with the session id on every view creation.
        analyticsLogger.onResult(AnalyticsEvent(sessionId, 6))

        // The request key is chosen by isReceiptRedesign, so results from only one kind of dialog
        // are received per view.
        if (flow != null && flow?.isReceiptRedesign == true) {
            childFragmentManager.setFragmentResultListener(
                TRANSFER_RECEIPT_REDESIGN_REQUEST_KEY,
                this,
                AccountState(this, 1),
            )
        } else {
            childFragmentManager.setFragmentResultListener(
                TRANSFER_BILL_DIALOG_REQUEST_KEY,
                this,
                AccountState(this, 0),
            )
        }
        return recycler
    }

    /**
     * Only a RepeatTransfer result opens its deep link; any result still pops the bill dialog.
     */
    fun onTransferResult(bundle: Any?) {
        if (bundle is RepeatTransfer) {
            val activity = baseActivity
            if (activity != null) {
                AppUtils.parseDeepLink(
                    bundle.launchUrl,
                ).transfersExtendedAnalyticData(
                    flow?.transferAnalyticsData?.copy(
                        analyticsData = bundle.analyticsData,
                    ),
                ).navigateTo(
                    activity,
                    false,
                    findParentHostFragment()?.getScope(),
                    TargetAnalyticData(flow?.targetAnalyticData?.startedFrom, "transfers_search"),
                    null,
                )
            }
        }

        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the TRANSFER_BILL_DIALOG entry is
        // removed along with everything above it.
        childFragmentManager.popBackStack(
            TRANSFER_BILL_DIALOG,
            1,
        )
    }

    /**
     * Debounces searches: with a minimum length of 2, "a" shows an empty loaded list at once,
     * while "ab" shows loading and posts a search 500 ms later; typing "abc" within that time
     * cancels the "ab" search.
     */
    fun scheduleSearch(string: String) {
        // When the actor is inactive the input is ignored and any earlier pending search is left
        // in place.
        if ((actor as BaseActor).isActive()) {
            pendingSearch?.let { handler?.removeCallbacks(it) }

            val searchLimits = loadSearchLimits()
            if (string.isBlank() || string.length < searchLimits.minLength) {
                stateHolder.data = Loaded(emptyList<Any?>())
                stateHolder.notifyDataSetChanged()
            } else {
                stateHolder.data = Loading(emptyList<Any?>())
                stateHolder.notifyDataSetChanged()
                SearchRunnable(
                    this,
                    string,
                ).also {
                    handler?.postDelayed(it, 500L)
                    pendingSearch = it
                }
            }
        }
    }

    /**
     * A retry reuses whatever text is in the search view at that moment.
     */
    override fun onWillRetryLoadList() {
        searchView?.query?.toString()?.let { scheduleSearch(it) }
    }

    override fun onDestroy() {
        subscription?.let {
            // The callback is invoked once and then cleared so it cannot run again.
            it.callback?.invoke()
            it.callback = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops a posted search from running after the view is gone and detaches the query
        // listener from the search view.
        pendingSearch?.let { handler?.removeCallbacks(it) }
        searchView?.queryListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        baseActivity?.let {
            // Shows the keyboard only if the activity currently has a focused view.
            it.currentFocus?.let { focus -> KeyboardUtils.showKeyboard(focus) }
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Saves queryText, the resolved value, rather than the search view's live text.
        bundle.putString(KEY_SEARCH_TEXT, queryText)
        bundle.putString(KEY_SESSION_ID, sessionId)
        super.onSaveInstanceState(bundle)
    }

    companion object {
        private const val KEY_SESSION_ID = "kz.garroro.mobile.transfers.main.steps.HistorySearchFragment#SessionId"
        private const val KEY_SEARCH_TEXT = "kz.garroro.mobile.transfers.main.steps.HistorySearchFragment#SearchText"
        private const val HEADER_DIVIDER = 3
        internal const val TRANSFER_RECEIPT_REDESIGN_DIALOG_TAG = "AbstractTransfersReceiptRedesignDialog#transactionTag"
        internal const val TRANSFERS_HISTORY_DETAILS_ITEM_BACKDROP_TAG = "kz.garroro.mobile.transfers.TransfersHistoryDetailsItemBackdrop#transactionTag"
        internal const val TRANSFER_BILL_DIALOG = "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag"
        internal const val FLOW_TAG_KEY = "kz.garroro.mobile.core.flow#flowTag"
        private const val TRANSFER_RECEIPT_REDESIGN_REQUEST_KEY = "AbstractTransfersReceiptRedesignDialog#requestKey"
        private const val TRANSFER_BILL_DIALOG_REQUEST_KEY = "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey"

        /** The search screen opened with searchText prefilled (none when null), as TransferSearchFlow.start opens it. */
        fun newInstance(searchText: String?): HistorySearchFragment2 =
            HistorySearchFragment2().apply { arguments = Bundle().apply { putString(KEY_SEARCH_TEXT, searchText) } }

        /**
         * Reads "searchTextLength" from the transfers mini-app config with SearchLimits.DEFAULT as
         * the fallback passed to optObject; SearchLimits(2, 50) is used when the config or its
         * wrapped form is null.
         */
        fun loadSearchLimits(): SearchLimits {
            val moduleComponent = ComponentHolder.getComponent()
            val jsonObject = moduleComponent.appSettings.getMiniAppConfig("transfersMiniapp")
            return jsonObject?.wrapJson()?.optObject("searchTextLength", SearchLimits.DEFAULT) ?: SearchLimits(2, 50)
        }
    }
}
