/*
 * Drives one RecyclerView list in one of four modes, fixed by the constructor that built it: a
 * grouped selection list, payment history, transfer search results or a region list. The runtime
 * type of source picks the branch in every method, and data holds the matching shape: a List of
 * SelectListItem, a ListState of history or search items, or a ContentState of regions.
 * getItemCount, itemTypeAt and pairAt together decide each row's layout and its (payload, handler)
 * pair. getItemId doubles as the sticky-header key, and onBindHeaderViewHolder fills in the header
 * text.
 */
package app.parcel.factory

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import actions.model.Failed
import actions.model.ListState
import actions.model.Loaded
import actions.model.Loading
import app.barcode.DateRange
import app.barcode.ui.OptionViewHolder
import app.callback3.ContentState
import app.callback3.FailedState
import app.callback3.LoadingState
import app.card.view.TransferSearchItem
import app.di4.ComponentHolder
import app.form2.EntryType
import app.form2.SelectListItem
import app.history2.HistoryItem
import app.list.ListError
import app.list.PairListAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter as PairProvider
import app.listener.ItemListener
import app.payments.history.HistoryFilterArgs
import app.payments.history.HistoryItemArgs
import app.payments.history.HistoryListFragment2
import app.payments.history.HistoryTotalsItem
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import app.state.DateRangeHolder
import app.transfers.history.HistorySearchFragment2
import app.ui.list.HeaderViewHolder
import app.ui.mask.ImageWrapper
import app.util.date.DateUtils2
import app.util.date.startOfMonth
import auth.core.LocaleManager
import payments.PaymentsSdk
import payments.region.list.RegionItem
import payments.region.list.RegionListFragment
import payments.region.list.RegionSelection

/**
 * data is untyped and cast on each use; if it holds a shape that does not match the source's
 * branch, those casts throw ClassCastException.
 */
class PaymentListAdapter private constructor(
    private val source: ItemListener,
    var data: Any,
) : PairListAdapter(), PairProvider<BlockViewHolderBase> {
    /**
     * Selection mode starts with an empty list, so it shows no rows until data is replaced.
     */
    constructor(stateHandler: ItemActionHandler) : this(
        source = stateHandler,
        data = emptyList<SelectListItem>()
    )

    /**
     * History starts as Loading with no items, which gives two rows: the filter row and a loading
     * placeholder.
     */
    constructor(fragment: HistoryListFragment2) : this(
        source = fragment,
        data = Loading<HistoryItem>(emptyList())
    )

    /**
     * Search starts Loaded and empty, so it shows no rows while the query is blank and one
     * placeholder row otherwise.
     */
    constructor(fragment: HistorySearchFragment2) : this(
        source = fragment,
        data = Loaded<TransferSearchItem>(emptyList())
    )

    /**
     * Region mode starts as an empty LoadingState, which getItemCount turns into a single shimmer
     * row.
     */
    internal constructor(fragment: RegionListFragment) : this(
        source = fragment,
        data = LoadingState(emptyList())
    )

    /**
     * Positions 0 and 1 hold the filter and totals rows, so payments start at position 2; for
     * example, position 5 reads items[3]. Returns null for those first two rows and for any
     * position past the end of the list.
     */
    fun getPaymentAt(position: Int): HistoryItem? {
        val state = data as ListState<HistoryItem>
        return state.items.takeIf { it.isNotEmpty() && position - 2 in it.indices }?.get(position - 2)
    }

    /**
     * Search rows map one to one onto items; the result is null only when the list is empty.
     */
    fun getCityAt(position: Int): TransferSearchItem? =
        (data as ListState<TransferSearchItem>).items.takeIf { it.isNotEmpty() }?.get(position)

    /**
     * Replaces the whole state and redraws every row; after this call data is a ContentState, the
     * shape the region branches cast to.
     */
    fun setRegions(regions: ContentState) {
        data = regions
        notifyDataSetChanged()
    }

    /** A sticky header's holder: the decoration asks with the list itself as parent. */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): BlockViewHolderBase =
        onCreateViewHolder(parent as RecyclerView)

    /** The header a row sits under: rows with the same id share one header ([getItemId]). */
    override fun getHeaderId(position: Int): Long = getItemId(position)

    /**
     * Row count per mode: the selection list's size, history items plus the two fixed rows, and
     * for search and regions a count that may include one placeholder row.
     */
    override fun getItemCount(): Int = when (source) {
        is ItemActionHandler -> {
            (data as List<*>).size
        }
        is HistoryListFragment2 -> {
            (data as ListState<*>).items.size + 2
        }
        is HistorySearchFragment2 -> {
            val state = data as ListState<*>
            // Loading and Failed each show exactly one row, a shimmer or an error, whatever items
            // they carry.
            if (state is Loading<*> || state is Failed<*>) {
                1
            } else {
                val dataList = state.items
                // An empty result still gets one row when the search view holds a non-blank query,
                // so the empty-result layout can show; with a blank or null query the list has no
                // rows.
                if(dataList.isEmpty() && !((source as HistorySearchFragment2).searchView?.query.isNullOrBlank())) {
                    1
                } else if(dataList.isEmpty()) {
                    0
                } else dataList.size
            }

        }
        else -> {
            // Regions always have at least one row, so an empty list still shows its loading or
            // empty placeholder.
            val dataList = (data as ContentState).items.size
            if (dataList < 1) 1 else dataList
        }
    }

    /**
     * Only selection mode uses OptionViewHolder, and the other modes share HeaderViewHolder;
     * onCreateHeaderViewHolder goes through here too, and the casts in onBindHeaderViewHolder rely
     * on this split.
     */
    fun onCreateViewHolder(view: RecyclerView): BlockViewHolderBase {
        return when (source) {
            is ItemActionHandler -> {
                OptionViewHolder(view)
            }

            is HistoryListFragment2 -> {
                HeaderViewHolder(view)
            }

            is HistorySearchFragment2 -> {
                HeaderViewHolder(view)
            }

            else -> HeaderViewHolder(view)
        }
    }

    /**
     * Because getHeaderId returns this value, each branch yields a grouping key, and -1 marks rows
     * outside any group; in selection mode the key is the entry's groupId.
     */
    override fun getItemId(position: Int): Long = when (source) {
        is ItemActionHandler -> {
            (data as List<SelectListItem>)[position].groupId.toLong()
        }

        is HistoryListFragment2 -> {
            // The filter row, the totals row and the placeholder row of an empty list all get -1.
            if (position >= 2 && (data as ListState<*>).items.isNotEmpty()) {
                val payment = getPaymentAt(position)
                if (payment?.paymentDate != null) {
                    val cal = payment.paymentDate!!
                    // Dates before DateUtils2.startOfPreviousMonth() are keyed by
                    // cal.startOfMonth() and later ones by DateUtils2.startOfDay, so older
                    // payments that share a month key fall under one header, while newer ones get
                    // a header per day key.
                    val startDate =
                        if (cal.before(DateUtils2.startOfPreviousMonth())) cal.startOfMonth() else DateUtils2.startOfDay(cal)
                    startDate.time
                } else -1L
            } else
                -1L
        }

        is HistorySearchFragment2 -> {
            // Items left over in a Loading or Failed state count as no data, so the single
            // placeholder row gets -1.
            if ((data as ListState<*>).items.isNotEmpty() && data !is Loading<*> && data !is Failed<*>) {
                getCityAt(position)?.let { item ->
                    val calendar = item.date
                    // today holds the startOfPreviousMonth value as the cut-off: older items are
                    // keyed by DateUtils2.startOfMonth and newer ones by startOfDay, as in the
                    // history branch.
                    val today = DateUtils2.startOfPreviousMonth()
                    if (calendar.before(today)) {
                        DateUtils2.startOfMonth(calendar).time
                    } else {
                        DateUtils2.startOfDay(calendar).time
                    }
                }?: -1L
            } else
                -1L
        }

        else -> {
            // getOrNull lets the placeholder row of an empty region list return -1 instead of
            // throwing.
            val item: RegionItem? = (data as ContentState).items.getOrNull(position) as RegionItem?
            item?.index ?: -1L

        }
    }

    override fun onBindHeaderViewHolder(holder: BlockViewHolderBase, position: Int) {
        when (source) {
            is ItemActionHandler -> {
                val viewHolder = holder as OptionViewHolder
                val items = data as List<SelectListItem>
                // The header text is the localized title of the first TITLE entry in the same
                // group as the row at position; if the group has no TITLE entry, the holder's text
                // is left unchanged.
                items.firstOrNull { it.type == EntryType.TITLE && items[position].groupId == it.groupId }
                    ?.let { viewHolder.binding.title.text = it.title?.getLocalizedText() }

            }

            is HistoryListFragment2 -> {
                val viewHolder = holder as HeaderViewHolder

                // Rows with no payment (the filter, the totals and an empty-list placeholder)
                // leave the header holder unbound.
                val payment = getPaymentAt(position)
                payment?.let { it ->
                    val locale =
                        (PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale().toLocale()
                    // The header shows DateUtils2.formatMonthLabel of the payment date, in the
                    // locale read from the SDK component's LocaleManager.
                    viewHolder.bindHeader(DateUtils2.formatMonthLabel(it.paymentDate, locale))
                }
            }

            is HistorySearchFragment2 -> {
                val viewHolder = holder as HeaderViewHolder
                // Search headers are bound the same way from the item's date; a null item leaves
                // the holder unbound.
                val item = getCityAt(position)
                item?.let { it ->
                    val locale =
                        (PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale()
                            .toLocale()
                    viewHolder.bindHeader(
                        DateUtils2.formatMonthLabel(
                            it.date,
                            locale
                        )
                    )
                }
            }

            else -> {
                val viewHolder = holder as HeaderViewHolder
                (data as ContentState).items[position] as RegionItem

                // A region header shows the group name of the region at position.
                val item = (data as ContentState).items.getOrNull(position) as RegionItem?
                viewHolder.bindHeader("${item?.groupName}")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun pairAt(position: Int): Pair<*, *> {
        return when (source) {
            is ItemActionHandler -> {
                Pair((data as List<*>)[position], source)
            }

            is HistoryListFragment2 -> {
                val state = data as ListState<HistoryItem>
                // The first item's title becomes the filter row's title; it is null when there are
                // no items.
                val service = state.items.firstOrNull()?.title
                val fragment = source as HistoryListFragment2

                // Order matters. Position 0 is always the filter row. The empty-list cases come
                // next, so with no items row 1 becomes a placeholder instead of the totals. Only
                // after that are position 1 and the payment rows checked. itemTypeAt tests the
                // same conditions in the same order.
                when {
                    position == 0 -> {
                        // First item: Display filters
                        val dateRange =
                            (PaymentsSdk.getComponent().dateRangeHolder as DateRangeHolder).dateRange as DateRange?
                        Pair(
                            HistoryFilterArgs(
                                filter = dateRange,
                                title = service,
                                context = fragment.requireContext()
                            ), fragment
                        )
                    }

                    state.items.isEmpty() && state is Loading<HistoryItem> -> {
                        Pair(null, null) // Handle empty items
                    }

                    // A failed load with no items gives an error row that keeps the fragment as
                    // its handler.
                    state.items.isEmpty() && state is Failed<HistoryItem> -> {
                        Pair(
                            ListError(
                                icon = ContextCompat.getDrawable(
                                    fragment.requireContext(),
                                    R.drawable.ic_empty_zhkh
                                ) ?: ColorDrawable(Color.TRANSPARENT),
                                label = fragment.getString(R.string.history_error),
                            ), fragment
                        )
                    }

                    // A successful but empty load gives an empty-state row with no handler.
                    state.items.isEmpty() -> {
                        Pair(
                            ListError(
                                icon = ContextCompat.getDrawable(
                                    fragment.requireContext(),
                                    R.drawable.ic_empty_zhkh
                                ) ?: ColorDrawable(Color.TRANSPARENT),
                                label = if ((PaymentsSdk.getComponent().dateRangeHolder as DateRangeHolder).dateRange == null) {
                                    // With no date range set, the nothing_was_found text is used;
                                    // with a range, the payment_history_not_found text.
                                    fragment.getString(R.string.nothing_was_found)
                                } else {
                                    fragment.getString(R.string.payment_history_not_found)
                                }
                            ), null
                        )
                    }

                    // Totals come from the fragment's args, not from the loaded items, and the row
                    // has no handler.
                    position == 1 -> {
                        // Second item: Display totals
                        Pair(
                            HistoryTotalsItem(
                                count = fragment.args.count,
                                amount = fragment.args.amount,
                                bonus = fragment.args.bonus,
                                false
                            ), null
                        )
                    }

                    else -> {
                        // Regular payment items
                        val paymentItem = getPaymentAt(position)
                        // args4 is null when position is past the list, which gives a (null,
                        // fragment) pair.
                        val args4 = paymentItem?.let {
                            HistoryItemArgs(
                                item = it,
                                context = fragment.requireContext()
                            )
                        }
                        Pair(args4, fragment)
                    }
                }
            }

            is HistorySearchFragment2 -> {
                val fragment: HistorySearchFragment2 = source as HistorySearchFragment2
                val dataList = data as ListState<*>

                // Loading and Failed are checked before items, so items held in those states are
                // never paired with rows.
                if (dataList is Loading<*>) {
                    Pair(null, null)
                } else if (dataList is Failed<*>) {
                    Pair(
                        ListError(
                            icon = ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.drawable.ic_list_not_found
                            ) ?: ColorDrawable(Color.TRANSPARENT),
                            label = fragment.requireContext().getString(R.string.transfers_error)
                        ), fragment
                    )

                } else if (dataList.items.isNotEmpty()) {
                    // Each result row pairs its item with the fragment.
                    val item = getCityAt(position)
                    Pair(item, fragment)
                } else {
                    // An empty loaded result has no payload; itemTypeAt gives that row an
                    // empty-result layout.
                    Pair(null, null)
                }
            }

            else -> {
                val dataList = (data as ContentState)
                // An empty LoadingState shows one shimmer row with no payload.
                if (dataList.items.isEmpty() && dataList is LoadingState) {
                    Pair(null, null)
                } else if (dataList.items.isNotEmpty() && dataList !is FailedState) {
                    // Each region is paired with a RegionSelection that wraps the fragment; a
                    // position past the list gives a null region.
                    val item: RegionItem? = dataList.items.getOrNull(position) as RegionItem?
                    Pair(
                        item?.region, RegionSelection(source as RegionListFragment)
                    )
                } else {
                    // This branch is reached for any FailedState, even one with items, and for an
                    // empty list in any state other than LoadingState; both show an error row with
                    // the fragment as handler.
                    val fragment: RegionListFragment = source as RegionListFragment
                    Pair(
                        ListError(
                            icon = ContextCompat.getDrawable(
                                fragment.requireContext(), R.drawable.ic_select_empty
                            ) ?: ColorDrawable(Color.TRANSPARENT),
                            label = when (dataList) {
                                is FailedState -> {
                                    // A FailedState's own error title is used when present;
                                    // otherwise the generic list_error text.
                                    dataList.error?.title ?: fragment.getString(R.string.list_error)
                                }

                                else -> {
                                    fragment.getString(R.string.list_error)
                                }
                            }
                        ), source
                    )
                }
            }
        }
    }


    /**
     * Maps each row to a layout resource, testing the same conditions as pairAt in the same order
     * so the layout fits the pair built for that row.
     */
    override fun itemTypeAt(position: Int): Int = when (source) {
        is ItemActionHandler -> {
            // Selection rows take their layout from the entry type: INPUT and FIELD share one
            // layout, and any type not listed falls back to the header layout.
            when ((data as List<SelectListItem>)[position].type) {
                EntryType.INPUT, EntryType.FIELD -> R.layout.item_select_input
                EntryType.CHECK_LINE -> R.layout.item_select_checkline
                EntryType.TITLE -> R.layout.item_select_header
                EntryType.ITEM -> R.layout.item_select_item
                EntryType.PHONE -> R.layout.item_select_phone
                else -> R.layout.item_select_header
            }
        }

        is HistoryListFragment2 -> {
            // As in pairAt, with no items row 1 gets the loading or error layout instead of the
            // totals layout, and an empty Loaded list also uses error_item.
            val state = data as ListState<HistoryItem>
            when {
                position == 0 -> R.layout.history_filter_item
                state.items.isEmpty() && state is Loading<HistoryItem> -> R.layout.loading_item
                state.items.isEmpty() && state is Failed<HistoryItem> -> R.layout.error_item
                state.items.isEmpty() -> R.layout.error_item
                position == 1 -> R.layout.list_total_item
                else -> R.layout.payment_history_item
            }
        }

        is HistorySearchFragment2 -> {
            val state = data as ListState<*>
            // After Loading and Failed, a non-null queryText shorter than
            // loadSearchLimits().minLength selects the empty-list layout before items are checked,
            // so results are hidden for short queries; a null queryText skips this check.
            when {
                state is Loading<*> -> R.layout.shimmer_list_item
                state is Failed<*> -> R.layout.fragment_operator_general_error
                (source as HistorySearchFragment2).queryText?.let { it.length < HistorySearchFragment2.loadSearchLimits().minLength } == true -> R.layout.empty_list_item
                state.items.isNotEmpty() -> R.layout.location_city_item
                else -> R.layout.fragment_usage_history_empty_result
            }
        }

        else -> when {
            (data as ContentState).items.isEmpty() && data is LoadingState -> R.layout.shimmer_region_item
            (data as ContentState).items.isNotEmpty() && data !is FailedState -> R.layout.region_small_item
            else -> R.layout.item_region_empty
        }
    }

}
