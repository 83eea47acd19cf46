/*
 * Shows payment history groups under a header cell that sums up the date period, group count and
 * amount, and switches the body between a skeleton, the list, an error view and an empty view.
 * onCreateView builds the binding by hand from the inflated layout, wires refresh, search, filter
 * and the list, then registers a listener on the account manager's fetch repository; onDestroyView
 * removes that listener again. Each emission travels through HistoryGroupsDataObserver into
 * processReceivedData, which picks one of four state renderers. The account manager's last filter
 * is shared state: it drives the period label, the empty-state title and what refresh and retry
 * request again.
 */
package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.views.groups

import ui.cell.adapter.CellImageAdapter
import app.analytics.events3.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base5.BaseFragment
import model.mode.ButtonStyle
import app.cell.state.CellSubtitleStyle
import app.cell.state.CellTitleStyle
import app.currency2.Currency
import app.currency2.formatCurrency
import app.util.date.isSameYear
import app.util.date.startOfDay
import auth.core.LocaleManager
import payments.PaymentsSdk
import actions.model.AsyncError
import app.flow.base.FlowDelegate
import app.util.DateFormatter.formatDate
import app.barcode.HistoryGroupItem
import app.barcode.HistoryGroupsInfo
import app.barcode.Period
import app.parcel6.IconStyle
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.DsSearchBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.payments.R
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import app.ui.binding4.ListScreenBinding2
import fragments.findParentHostFragment
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.ui.compose4.RepeatedTitlePlaceholder
import app.callback3.FailedResult
import app.callback3.NoDataMarker
import app.callback3.PagedState
import app.callback3.WeakListener
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.core2.ViewFinder
import app.navigation3.DispatchFunction
import kotlin.concurrent.withLock

@Keep
class HistoryGroupsRedesignFragment : BaseFragment() {

    /**
     * Set only once onCreateView has found every required child; every view update below goes
     * through binding?., so it does nothing while this is null.
     */
    private var binding: ListScreenBinding2? = null

    /**
     * Created on first access, which is setObserver; onDestroyView removes this same instance,
     * while calling createObserver directly builds a new listener that was never registered.
     */
    private val dataObserver: WeakListener by lazy {
        createObserver()
    }

    /**
     * Lazy at fragment level, so one adapter is built on initRecycler's first access and is kept
     * across view recreation.
     */
    private val historyAdapter: CellImageAdapter by lazy {
        CellImageAdapter(DispatchFunction(this, 9))
    }

    /**
     * Resolved through FlowDelegate and nullable, so every navigation and logging call uses flow?.
     * and is skipped when no flow is found.
     */
    override val flow: PaymentMainFlow? by FlowDelegate(PaymentMainFlow::class.java)

    // ------------------- Data Observers ------------------- //

    private fun createObserver(): HistoryGroupsDataObserver {
        return HistoryGroupsDataObserver(this, actor)
    }

    // ----------------------- Getters ---------------------- //

    private fun getDatePeriodText(): String {
        // The shared last filter decides the label: null gives the all-transactions string;
        // otherwise the format depends on whether the range is a single day and whether its start
        // falls in the current year.
        val dateRange = PaymentsSdk.getComponent().accountManager.lastFilter

        return when {
            dateRange == null -> resources.getString(R.string.PF_History_AllTransactions)

            // A single-day Period, where both ends reduced to the start of day compare equal,
            // shows one date: pattern "d MMMM" in the current year, "d MMMM ’yy" otherwise.
            dateRange.let { it is Period && it.startDate.startOfDay() == it.endDate.startOfDay() } -> {
                val date = dateRange.startDate
                if (date.isSameYear()) {
                    formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, date, "d MMMM")
                } else {
                    formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, date, "d MMMM \u2019yy")
                }
            }

            // Only the start date's year is tested, so a range that starts this year is shown as
            // two "d MMMM" texts joined by " - ", with no year on either end.
            dateRange.startDate.isSameYear() -> {
                val startDate = dateRange.startDate
                val startText = formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, startDate, "d MMMM")

                val endDate = dateRange.endDate
                val endText = formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, endDate, "d MMMM")
                "$startText - $endText"
            }

            else -> {
                // A start in another year puts the two-digit year suffix on both ends.
                val startDate = dateRange.startDate
                val startText = formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, startDate, "d MMMM \u2019yy")

                val endDate = dateRange.endDate
                val endText = formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, endDate, "d MMMM \u2019yy")
                "$startText - $endText"
            }
        }
    }

    // -------------------- Initialization ------------------ //

    private fun initSwipeRefresh(b: ListScreenBinding2) {
        // Pull-to-refresh resends the last filter through refresh; the spinner is cleared in
        // processReceivedData when the next state arrives.
        b.secondaryRefreshLayout.setOnRefreshListener(::onSwipeRefresh)
    }

    private fun initSearchButton(b: ListScreenBinding2) {
        b.searchBar.apply {
            setHintText(getString(R.string.generic_search))
            setOnClickListener(::onSearchClick)
        }
    }

    /**
     * The header cell carries a red filter icon; its period, count and amount are filled in later
     * by setFilterButton, and tapping it opens the filter screen and logs an analytics event.
     */
    private fun initFilterButton(b: ListScreenBinding2) {
        b.cellIconView.apply {
            leftContent = CellTitleStyle.SUBHEAD_TEXT
            rightContent = CellSubtitleStyle.SUBHEAD_TEXT
            setIcon(R.drawable.ic_filter_24)
            setIconStyle(IconStyle.CELL_RED)
            setSubheadText(getString(R.string.PF_History_TransactionsList))
            setFilterButton()
            setOnClickListener(::onFilterClick)
        }
    }

    private fun initRecycler(b: ListScreenBinding2) = b.historyRecycler.apply {
        // A plain vertical list that is not reversed.
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = historyAdapter
    }

    // ------------------- Data & View Updates --------------- //

    private fun onItemClick(item: HistoryGroupItem) =
        flow?.showHistoryGroupDetailsFragment(item)

    // ----------------- State Show Processors --------------- //

    internal fun processReceivedData(data: PagedState) {
        // Runs on every emission, loading included, so the pull-to-refresh spinner stops as soon
        // as any new state arrives.
        binding?.secondaryRefreshLayout?.isRefreshing = false
        binding?.cellIconView?.setMainText(getDatePeriodText())

        // The payload is cast to HistoryGroupsInfo? for every state, so the header is updated
        // before the body is chosen, with null count and amount when there is no payload.
        setFilterButton(data.payload as HistoryGroupsInfo?)

        when {
            // NoDataMarker is tested first, so a loading marker shows the skeleton even if it
            // carries a payload.
            data is NoDataMarker -> processLoadingState()

            else -> {
                // A FailedResult, or any other state with a null payload, goes to the error view;
                // in the second case the error is null, so the generic message is shown.
                if (data is FailedResult || data.payload == null) {
                    processFailedState((data as? FailedResult)?.error)
                } else {
                    // Only a non-null, empty groups list gives the empty state; a null groups list
                    // falls to the else branch and is rendered as success.
                    when ((data.payload as HistoryGroupsInfo?)?.groups?.isEmpty()) {
                        true -> processEmptyState()
                        else -> processSuccessState(data.payload as HistoryGroupsInfo)
                    }
                }
            }
        }
    }

    /**
     * Hides both islands and shows a skeleton of one repeated title placeholder above a grid set
     * of six avatar cells.
     */
    private fun processLoadingState() = binding?.run {
        historyIsland.isVisible = false
        unavailableIsland.isVisible = false
        skeletonList.isVisible = true
        skeletonList.setData(
            listOf(
                RepeatedTitlePlaceholder(1),
                GridCellSet(AvatarType.AVATAR, 6),
            )
        )
    }

    /**
     * Calls setFilterButton again with the same info, then replaces the adapter's whole state, so
     * notifyDataSetChanged rebinds every row.
     */
    private fun processSuccessState(group: HistoryGroupsInfo) = binding?.run {
        historyIsland.isVisible = true
        historyRecycler.isVisible = true
        skeletonList.isVisible = false
        unavailableIsland.isVisible = false

        setFilterButton(group)
        historyAdapter.apply {
            itemsState = group
            notifyDataSetChanged()
        }
    }

    private fun processFailedState(error: AsyncError?) = binding?.run {
        historyIsland.isVisible = false
        unavailableIsland.isVisible = true
        skeletonList.isVisible = false

        // Only the exact code "#NETWORK_UNAVAILABLE" selects the no-internet title and
        // description; any other or missing error gets the generic title and no description.
        val isNetworkError = error?.code == "#NETWORK_UNAVAILABLE"

        // The outline retry button calls onRetryClick, which resends the last filter just as
        // pull-to-refresh does.
        val unavailableModel = UnavailableUiModel(
            title = when {
                isNetworkError -> getString(R.string.GarroroHub_NoInternetTitle)
                else -> getString(R.string.main_smth_went_wrong)
            },
            description = when {
                isNetworkError -> getString(R.string.GarroroHub_NoInternetLabel)
                else -> null
            },
            imageRes = 2131231892,
            button = UnavailableButton(
                btnText = resources.getString(R.string.generic_tryAgain),
                btnStyle = ButtonStyle.OUTLINE,
                btnClickAction = ::onRetryClick,
            )
        )
        this.unavailableView.setUnavailableData(unavailableModel)
    }

    private fun processEmptyState() = binding?.run {
        historyIsland.isVisible = false
        unavailableIsland.isVisible = true
        skeletonList.isVisible = false

        // The title depends only on whether a filter is active: no filter gives the
        // all-transactions not-found text, while any filter gives the filtered not-found text;
        // this view has no button.
        val unavailableModel = UnavailableUiModel(
            title = when (PaymentsSdk.getComponent().accountManager.lastFilter) {
                null -> when {
                    else -> getString(R.string.pf_history_not_found_all_transactions)
                }

                else -> getString(R.string.pf_history_not_found_filter)
            },
            imageRes = 2131231894,
        )
        this.unavailableView.setUnavailableData(unavailableModel)
    }

    // ----------------------- Clicks ----------------------- //

    private fun onSwipeRefresh() = refresh()

    private fun onSearchClick(view: View) = flow?.showHistorySearchFragment()

    private fun onFilterClick(view: View) {
        flow?.showHistoryFilterFragment()
        // Logged after navigation is requested; both calls are skipped when flow is null.
        flow?.logger?.onResult(AnalyticsEvent(12))
    }

    // ----------------------- Actions ---------------------- //

    private fun setObserver() = PaymentsSdk.getComponent().accountManager.fetchRepository.observable.addObserver(dataObserver)

    /**
     * Fills the header with the period label, the group count as end subhead and the amount
     * formatted in KZT; with no group, both count and amount are passed as null.
     */
    private fun setFilterButton(group: HistoryGroupsInfo? = null) = binding?.cellIconView?.apply {
        setMainText(getDatePeriodText())
        setEndSubheadText(group?.count)
        setEndText(formatCurrency(group?.amount, Currency.KZT, false))
    }

    // ------------------------ Actions --------------------- //

    private fun refresh() {
        // Re-requests the repository with the shared last filter; when no filter is set, this call
        // sends no request.
        PaymentsSdk.getComponent().accountManager.lastFilter?.let(PaymentsSdk.getComponent().accountManager.fetchRepository::requestFilter)
    }

    private fun onRetryClick() = refresh()

    override fun onResume() {
        super.onResume()

        // Tells the parent host fragment, when there is one, that this child screen is showing
        // again.
        findParentHostFragment()?.onChildScreenResumed()
    }

    // ------------------------ System ---------------------- //

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout root must itself be a DsPullRefresh, because it becomes both the returned
        // view and the binding's refresh layout.
        val view = inflater.inflate(R.layout.sdk_fragment_history_groups, container, false)

        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = 2131362706
        val cellIconView: DsCellIconBg? = ViewFinder.findChildViewById(view, 2131362706)
        if (cellIconView != null) {
            missingId = 2131362835
            val historyIsland: DsIsland? = ViewFinder.findChildViewById(view, 2131362835)
            if (historyIsland != null) {
                missingId = 2131362836
                val historyRecycler: RecyclerView? = ViewFinder.findChildViewById(view, 2131362836)
                if (historyRecycler != null) {
                    missingId = 2131362838
                    val skeletonList: DsSkeletonList? = ViewFinder.findChildViewById(view, 2131362838)
                    if (skeletonList != null) {
                        missingId = 2131363663
                        val searchBar: DsSearchBar? = ViewFinder.findChildViewById(view, 2131363663)
                        if (searchBar != null) {
                            missingId = 2131363665
                            // This island must exist, but it is not kept in the binding.
                            if (ViewFinder.findChildViewById<DsIsland>(view, 2131363665) != null) {
                                // The root is cast rather than looked up, so a layout whose root
                                // has another type throws ClassCastException here instead of
                                // reporting a missing id.
                                val refreshLayout = view as DsPullRefresh
                                missingId = 2131364145
                                val unavailableView: DsUnavailable? =
                                    ViewFinder.findChildViewById(view, 2131364145)
                                if (unavailableView != null) {
                                    missingId = 2131364146
                                    val unavailableIsland: DsIsland? =
                                        ViewFinder.findChildViewById(view, 2131364146)
                                    if (unavailableIsland != null) {
                                        // The root view fills two of the binding's slots, so the
                                        // layout that gets the refresh listener and the one
                                        // returned are the same view.
                                        val b = ListScreenBinding2(
                                            historyRecycler,
                                            historyIsland,
                                            unavailableIsland,
                                            refreshLayout,
                                            refreshLayout,
                                            searchBar,
                                            cellIconView,
                                            skeletonList,
                                            unavailableView
                                        )

                                        // Assigned before the init calls and the observer
                                        // registration, because processReceivedData and the state
                                        // renderers read binding and do nothing while it is null.
                                        binding = b
                                        createObserver()

                                        initSwipeRefresh(b)
                                        initSearchButton(b)
                                        initFilterButton(b)
                                        initRecycler(b)

                                        // Registered last, after every view is wired, so any state
                                        // delivered from here on finds the list, header and
                                        // refresh layout ready.
                                        setObserver()

                                        return binding?.refreshLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the first child not found; its resource name goes into the
        // exception, which aborts view creation.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Removes the same lazily created listener under the observable's lock, before super, so
        // the repository no longer holds it once the view is torn down.
        PaymentsSdk.getComponent().accountManager.fetchRepository.observable.run { lock.withLock { observers.remove(dataObserver) } }
        super.onDestroyView()
    }

    /**
     * Static entry points that forward to the fragment's private members, taking the fragment as
     * their first argument.
     */
    companion object {
        /** A history group's click (the list adapter's item lambda) in the static form DispatchFunction 9 calls. */
        @JvmStatic
        fun onHistoryItemClick(fragment: HistoryGroupsRedesignFragment, item: HistoryGroupItem) = fragment.onItemClick(item)

        /** The data observer lazy's initializer, in the static form HistoryGroupsProvider 0 runs. */
        @JvmStatic
        fun provideDataObserver(fragment: HistoryGroupsRedesignFragment) = fragment.createObserver()

        /** The history adapter lazy's initializer, in the static form HistoryGroupsProvider 1 runs. */
        @JvmStatic
        fun provideHistoryAdapter(fragment: HistoryGroupsRedesignFragment) = CellImageAdapter(DispatchFunction(fragment, 9))

        /** The error state's retry (the error view's onClick), in the static form HistoryGroupsProvider 2 runs. */
        @JvmStatic
        fun onRetryClick(fragment: HistoryGroupsRedesignFragment) = fragment.onRetryClick()

        /** The pull-to-refresh (the refresh layout's listener), in the static form CallbackAdapter 9 calls. */
        @JvmStatic
        fun refresh(fragment: HistoryGroupsRedesignFragment) = fragment.onSwipeRefresh()
    }
}
