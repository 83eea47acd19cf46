package transfers.ui

import androidx.core.content.ContextCompat
import app.barcode.HistoryGroupsInfo
import app.barcode.ServiceItem
import app.callback3.FailedResult
import app.callback3.NoDataMarker
import app.callback3.PagedState
import app.config3.SearchResults
import app.config3.LoadState
import app.config3.SearchState
import app.agreement.AvatarResult
import app.agreement.PrimaryDataItem
import app.agreement.SecondaryDataItem
import app.list.ListError
import app.list.PairListAdapter
import app.parcel.factory.CheckoutInfoDialog
import app.payment.util2.GuideListFragment
import app.payment.util2.LordaRexFragment
import app.payment.util2.PaymentMainFragment
import app.payments.history.HistoryTotalsFragment
import app.payments.history.HistoryTotalsItemObj
import app.search.chips.AbstractGlobalSearchFragment
import app.transfers.ui3.AccountSelectDialog
import transfers.ui.AccountSelectDialog as TransferAccountSelectDialog
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_global_search.view.SearchHistoryWidget
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchHistoryWidget.HistoryItemObj
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.SubscriptionsWidget
import kz.garroro.mobile.payments.process.view.fields.SelectableValuesWidget
import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget

/**
 * One adapter serves several hosts; the type of host picks the branch in every override, and data
 * must hold the matching shape: a List of String (history widget, info dialog), a List of accounts,
 * subscriptions or services, the ServiceItem of a guide, the SearchState of the global search or
 * the PagedState of the payment history. The options of a SelectableValuesWidget live in
 * itemsList. Each branch keeps the layout, the row count and the (obj, act) pair of the row that
 * host had before.
 */
class MultiTypeAdapter private constructor(
    private val host: Any,
    var data: Any?,
) : PairListAdapter() {

    /** The options of a SelectableValuesWidget, shown one per row. */
    var itemsList: List<*> = emptyList<Any>()

    constructor(widget: SearchHistoryWidget) : this(host = widget, data = emptyList<String>())

    constructor(widget: SelectableValuesWidget) : this(host = widget, data = null)

    constructor(widget: SubscriptionsWidget, items: List<*>) : this(host = widget, data = items)

    constructor(fragment: AbstractGlobalSearchFragment) :
        this(host = fragment, data = SearchState("", LoadState.LOADED))

    constructor(fragment: GuideListFragment) : this(host = fragment, data = null)

    /** Starts as loading with no value: the filter row and one loading row. */
    constructor(fragment: HistoryTotalsFragment) : this(host = fragment, data = NoDataMarker())

    constructor(fragment: PaymentMainFragment, items: List<*>) : this(host = fragment, data = items)

    constructor(fragment: LordaRexFragment) : this(host = fragment, data = emptyList<ServiceItem>())

    constructor(dialog: CheckoutInfoDialog, items: List<*>) : this(host = dialog, data = items)

    constructor(dialog: AccountSelectDialog, items: List<*>) : this(host = dialog, data = items)

    /** The accounts of the transfer's account choice, one per row, as the other account lists. */
    constructor(dialog: TransferAccountSelectDialog, items: List<*>) : this(host = dialog, data = items)

    /** The items of one agreement page: avatar, text and text-with-icon rows. */
    constructor(widget: ContentRecyclerWidget, items: List<*>) : this(host = widget, data = items)

    internal constructor(host: ReceiptHost, items: List<*>) : this(host = host as Any, data = items)

    /** Replaces the list of a services host and redraws every row. */
    fun submitItems(items: List<*>) {
        data = items
        notifyDataSetChanged()
    }

    /** Replaces the global search state and redraws every row. */
    fun setState(state: SearchState) {
        data = state
        notifyDataSetChanged()
    }

    /** How many search items the sections hold together. */
    val primarySize: Int
        get() = (data as SearchState).sections.sumOf { it.items.size }

    /** The section holding the item, or null. */
    fun findSectionOf(item: Any?): SearchResults? =
        (data as SearchState).sections.firstOrNull { it.items.contains(item) }

    /** The item's index over all sections' items in order; -1 when it is in none. */
    fun indexOfItem(item: Any?): Int =
        (data as SearchState).sections.flatMap { it.items }.indexOf(item)

    private val rows: List<*> get() = data as? List<*> ?: emptyList<Any>()

    override fun getItemCount(): Int = when (host) {
        is SelectableValuesWidget -> itemsList.size
        // At least one row: an empty list still shows its single row.
        is CheckoutInfoDialog, is AccountSelectDialog, is TransferAccountSelectDialog, is ReceiptHost -> maxOf(rows.size, 1)
        // Search row, then the loading row until the item is set, then the guide.
        is GuideListFragment -> 2
        is AbstractGlobalSearchFragment -> {
            val state = data as SearchState
            // Every state except loaded sections is one full-width row.
            if (searchRowType(state) == R.layout.payments_global_search_section_item) state.sections.size else 1
        }
        // The filter row and the totals row come before the groups.
        is HistoryTotalsFragment -> 2 + (historyInfo()?.groups?.size ?: 0)
        else -> rows.size
    }

    override fun itemTypeAt(position: Int): Int = when (host) {
        is SearchHistoryWidget -> R.layout.payments_global_search_history_item
        is SelectableValuesWidget -> R.layout.payments_process_selectable_value_view
        is CheckoutInfoDialog -> R.layout.payments_detailed_info_item
        is AccountSelectDialog, is TransferAccountSelectDialog, is ReceiptHost -> R.layout.transfers_common_bank_account_widget
        is SubscriptionsWidget -> R.layout.payments_main_subscription_item
        // A button row or a type the page does not know shows the empty row.
        is ContentRecyclerWidget -> when (rows[position]) {
            is AvatarResult -> R.layout.oauth_agreement_avatar_view
            is PrimaryDataItem -> R.layout.oauth_agreement_text_view
            is SecondaryDataItem -> R.layout.oauth_agreement_text_with_icon_view
            else -> R.layout.oauth_agreement_page_empty_item
        }
        is GuideListFragment -> when {
            position == 0 -> R.layout.payments_main_services_search_item
            data == null -> R.layout.payments_main_common_list_loading_item
            else -> R.layout.payments_main_services_guide_item
        }
        is PaymentMainFragment -> R.layout.payments_main_services_service_item
        is LordaRexFragment -> R.layout.payments_main_services_category_item
        is AbstractGlobalSearchFragment -> searchRowType(data as SearchState)
        is HistoryTotalsFragment -> {
            val state = data
            // These branches must match pairAt branch for branch.
            if (position == 0) {
                R.layout.payments_main_history_filter
            } else if (state is NoDataMarker) {
                R.layout.payments_main_common_list_loading_item
            } else if (state is FailedResult || historyInfo()?.groups?.isEmpty() == true) {
                R.layout.payments_main_common_list_error_item
            } else if (position == 1) {
                R.layout.payments_main_history_totals_item
            } else {
                R.layout.payments_main_history_group_item
            }
        }
        else -> throw IllegalStateException("No rows for ${host.javaClass.name}")
    }

    override fun pairAt(position: Int): Pair<*, *> = when (host) {
        // Each row gets its text, its index and the widget as the click target.
        is SearchHistoryWidget -> HistoryItemObj(rows[position] as String, position) to host
        // Positions are passed one-based, so the first option reaches the row as 1.
        is SelectableValuesWidget -> ItemObj(itemsList[position], position + 1) to host
        is CheckoutInfoDialog -> rows[position] to host
        is AccountSelectDialog, is TransferAccountSelectDialog, is ReceiptHost -> rows[position] to host
        is SubscriptionsWidget -> rows[position] to host
        // Each row binds the model its wrapper holds.
        is ContentRecyclerWidget -> when (val row = rows[position]) {
            is AvatarResult -> row.data to null
            is PrimaryDataItem -> row.data to null
            is SecondaryDataItem -> row.data to null
            else -> null to null
        }
        is GuideListFragment -> if (position == 0) null to host else (data as ServiceItem?) to null
        // Positions outside the list bind a null item instead of throwing.
        is PaymentMainFragment, is LordaRexFragment -> ItemObj(rows.getOrNull(position), position) to host
        is AbstractGlobalSearchFragment -> {
            val state = data as SearchState
            when (searchRowType(state)) {
                R.layout.payments_global_search_history -> state.history to host
                R.layout.payments_global_search_section_item ->
                    state.sections.getOrNull(position)?.let { ItemObj(it, position) } to host
                else -> null to null
            }
        }
        is HistoryTotalsFragment -> historyPair(position, host)
        else -> throw IllegalStateException("No rows for ${host.javaClass.name}")
    }

    /**
     * Order matters: loading first, then the history or the recommendations of the start page,
     * then an empty result for a typed query, then the sections.
     */
    private fun searchRowType(state: SearchState): Int = when {
        state.status == LoadState.LOADING -> R.layout.payments_main_services_search_loading_item
        !state.history?.items.isNullOrEmpty() -> R.layout.payments_global_search_history
        state.sections.isEmpty() && state.searchText.isNotBlank() -> R.layout.payments_global_search_empty_item
        else -> R.layout.payments_global_search_section_item
    }

    private fun historyInfo(): HistoryGroupsInfo? = (data as? PagedState)?.payload as? HistoryGroupsInfo

    private fun historyPair(position: Int, fragment: HistoryTotalsFragment): Pair<*, *> {
        val state = data
        val info = historyInfo()
        return if (position == 0) {
            // The filter row is bound in every state, so the filter stays reachable.
            null to fragment
        } else if (state is NoDataMarker) {
            null to null
        } else if (state is FailedResult) {
            historyError(fragment, state.error.title ?: fragment.getString(R.string.payment_load_common_error)) to fragment
        } else if (info?.groups?.isEmpty() == true) {
            historyError(fragment, fragment.getString(R.string.payments_main_history_no_data)) to null
        } else if (position == 1) {
            HistoryTotalsItemObj(info?.count, info?.amount, info?.bonus, true) to null
        } else {
            // Positions 0 and 1 are the filter and totals rows, so position 2 maps to group 0.
            info!!.groups[position - 2] to fragment
        }
    }

    private fun historyError(fragment: HistoryTotalsFragment, text: String): ListError =
        ListError(
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_no_history)
                ?: throw IllegalStateException("Context is null"),
            text
        )

    /** A row's item with its position, as the row layouts bind it. */
    class ItemObj(val item: Any?, val position: Int)
}
