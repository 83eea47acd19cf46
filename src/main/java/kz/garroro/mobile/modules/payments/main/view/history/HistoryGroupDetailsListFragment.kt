/*
 * Shows the payment history entries of one history group as a list with pull-to-refresh, load-more
 * and sticky date headers. The fragment reads the group from its arguments in onCreate. In
 * onCreateView it builds a SwipeRecycler, obtains a provider for the group id and observes its
 * LongListData, pushing each update into the inner Adapter and into the refresh and load-more
 * indicators. The Adapter keeps two leading rows ahead of the items: a filter row, then either a
 * totals row or a single loading, error or empty placeholder. Tapping an item can open its receipt
 * through an async action, and the observer is disposed when the view is destroyed.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DisposableList
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.HistoryOpenBillAction
import kz.garroro.mobile.modules.payments.main.controller.HistoryGroupDetailsProvider
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.formatFlex
import kz.garroro.mobile.utils.previousMonth
import kz.garroro.mobile.utils.trimDay
import kz.garroro.mobile.utils.trimTime
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.AlertPopup

class HistoryGroupDetailsListFragment : BaseFragment(), HistoryItemAct, HistoryFilterItemAct, ListErrorAct {
    companion object {
        private const val ARG_GROUP_ITEM = "kz.garroro.mobile.HistoryGroupDetailsListFragment#GroupItem"

        /**
         * Puts the group into the arguments bundle, which onCreate requires, so instances should
         * be made only through this function.
         */
        fun create(groupItem: HistoryGroupItem) = HistoryGroupDetailsListFragment().apply {
            arguments = bundleOf(ARG_GROUP_ITEM to groupItem)
        }
    }

    override val flow by Flow.FlowDelegate(PaymentMainFlow::class.java)

    /**
     * Stays null until onCreateView copies the group title into it.
     */
    override var title: String? = null

    private lateinit var groupItem: HistoryGroupItem
    private lateinit var provider: HistoryGroupDetailsProvider
    private val disposables = DisposableList()

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Throws IllegalArgumentException with the message below when the arguments or the
        // parcelable are missing.
        requireNotNull(arguments?.getParcelable<HistoryGroupItem>(ARG_GROUP_ITEM)) {
            "HistoryGroupItem is null, create fragment through static create() fun"
        }.also {
            groupItem = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        baseActivity?.clearFlagSecure()
        return Adapter().let { adapter ->
            SwipeRecycler(requireContext())
                .apply {
                    setAdapter(adapter)

                    // These lambdas read provider only when the user refreshes or scrolls, which
                    // is after the also block below has assigned it, so the lateinit is
                    // initialised by then.
                    allowRefresh {
                        provider.refresh()
                    }

                    // Load-more fires once the remaining rows drop to the resource-defined
                    // threshold.
                    allowLoadMore(Res.integer(R.integer.payments_history_load_more_threshold)) {
                        provider.loadMore()
                    }

                    setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_background_white))
                }
                .also {
                    // A provider is fetched for the group id on every view creation, and its
                    // observation is tied to the disposables cleared in onDestroyView.
                    provider = paymentsUnit.mainController.getHistoryGroupDetailsProvider(groupItem.id)

                    disposables.add(provider.historyGroup.observe(actor) { data ->
                        adapter.setData(data)
                        // The refresh spinner appears only when existing items are being reloaded;
                        // a Loading state with no items shows the placeholder row instead.
                        it.setRefreshing(data is LongListData.Loading && data.items.isNotEmpty())
                        it.setLoadingMore(data is LongListData.LoadingMore)
                    })
                }
        }.also {
            title = groupItem.title
        }
    }

    override fun onDestroyView() {
        // Disposes the subscriptions before the view goes away, so no update reaches an adapter
        // whose view is detached.
        disposables.dispose()
        super.onDestroyView()
    }

    override fun onItemClick(item: HistoryItem) {
        // Items still processing or in unknown status have no receipt to open, so taps on them do
        // nothing.
        when (item.paymentStatus) {
            PaymentStatus.PROCESSING,
            PaymentStatus.UNKNOWN -> Unit
            else -> openBillDialog(item.receiptUrl)
        }
    }

    override fun onFilterClick() {
        flow?.onWillSetFilter(paymentsUnit.mainController.historyFilter)
    }

    override fun onWillRetryLoadList() {
        paymentsUnit.mainController.historyFilter?.also {
            paymentsUnit.mainController.getHistoryGroupDetailsProvider(groupItem.id)
        }
    }

    private fun openBillDialog(receiptUrl: String) {
        // Runs the bill request inside the activity's async lock, and any AsyncException is shown
        // as an alert instead of opening a receipt.
        baseActivity?.lockAsync {
            try {
                val res = HistoryOpenBillAction.call(receiptUrl).awaitAsync()
                flow?.openReceipt(res.historyBillItem)
            } catch (e: AsyncException) {
                AlertPopup(e.error).showAlert(actor)
            }
        }
    }

    private inner class Adapter :
        BindingRecyclerAdapter(),
        StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {

        /**
         * Starts as empty Loading, so the first layout shows the filter row and the loading
         * placeholder.
         */
        private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())

        fun setData(data: LongListData<HistoryItem>) {
            this.data = data
            // Every update rebinds the whole list; there is no item diffing.
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            // A local copy lets the is-checks below smart-cast the mutable property to Loading or
            // Failed.
            val data = data
            return when {
                position == 0 -> HistoryFilterItemObj(
                    paymentsUnit.mainController.historyFilter
                ) to this@HistoryGroupDetailsListFragment

                // The loading row needs no bound object or handler.
                data.items.isEmpty() && data is LongListData.Loading -> null to null

                // A failure with nothing to show uses the error title, falling back to the default
                // error string.
                data.items.isEmpty() && data is LongListData.Failed -> ListErrorObj(
                    ContextCompat.getDrawable(App.context, R.drawable.ic_no_history) ?: error("Context is null"),
                    data.error.title ?: Res.string(R.string.error_default)
                ) to this@HistoryGroupDetailsListFragment

                // An empty result that did not fail shows a message that depends on whether a
                // history filter is set, and it has no retry handler.
                data.items.isEmpty() -> ListErrorObj(
                    ContextCompat.getDrawable(App.context, R.drawable.ic_no_history) ?: error("Context is null"),
                    if (paymentsUnit.mainController.historyFilter == null) {
                        Res.string(R.string.payments_main_history_no_data)
                    } else {
                        Res.string(R.string.payments_main_history_period_no_data)
                    }
                ) to null

                // Reached only when items exist, because every empty state is handled above.
                position == 1 -> HistoryTotalsItemObj(
                    groupItem.count,
                    groupItem.amount,
                    groupItem.bonus,
                    false
                ) to null

                else -> itemFor(position)?.let(::HistoryItemObj) to this@HistoryGroupDetailsListFragment
            }
        }

        /**
         * The branches must follow the same order as bindingForPosition, so that each row's layout
         * matches the object bound to it.
         */
        override fun layoutIdForPosition(position: Int) = when {
            position == 0 -> R.layout.payments_main_history_filter
            data.items.isEmpty() && data is LongListData.Loading -> R.layout.payments_main_common_list_loading_item
            data.items.isEmpty() && data is LongListData.Failed -> R.layout.payments_main_common_list_error_item
            data.items.isEmpty() -> R.layout.payments_main_common_list_error_item
            position == 1 -> R.layout.payments_main_history_totals_item
            else -> R.layout.payments_main_history_item
        }

        // Two leading rows: the filter and the totals (or the loading/error placeholder)
        override fun getItemCount() = data.items.size + 2

        override fun onBindHeaderViewHolder(viewHolder: PlainStickyHeaderViewHolder, position: Int) {
            // When the position has no item, no text is bound.
            itemFor(position)?.let { viewHolder.bind(it.paymentDate.formatFlex()) }
        }

        override fun getHeaderId(position: Int): Long = when {
            // Items dated before previousMonth get their id from date.trimDay(), newer ones from
            // date.trimTime(), so consecutive items whose trimmed dates are equal share one sticky
            // header.
            position < 2 || data.items.isEmpty() -> RecyclerView.NO_ID
            else -> itemFor(position)?.paymentDate?.let { date ->
                (if (date.before(previousMonth)) {
                    date.trimDay()
                } else {
                    date.trimTime()
                }).time
            } ?: RecyclerView.NO_ID
        }

        override fun onCreateHeaderViewHolder(itemView: ViewGroup) =
            PlainStickyHeaderViewHolder(itemView)

        /**
         * Shifts past the two leading rows; with three items, positions 2 to 4 map to indices 0 to
         * 2, while position 1 (index -1) and position 5 (index 3) give null.
         */
        fun itemFor(position: Int): HistoryItem? = data.items.let { list ->
            val index = position - 2
            if (list.isEmpty() || index < 0 || list.size <= index) {
                null
            } else {
                list[index]
            }
        }
    }
}
