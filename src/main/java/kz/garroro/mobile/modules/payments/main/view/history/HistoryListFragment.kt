/*
 * Shows the payment history as a swipe-to-refresh, load-more list with sticky date headers.
 * onCreateView builds a SwipeRecycler around the inner Adapter and subscribes a listener to the
 * history provider. The listener pushes each LongListData snapshot into the adapter and sets the
 * refresh and load-more indicators, and onDestroyView removes the subscription. The adapter puts a
 * filter row at position 0 when items exist, or shows one loading, error or empty row otherwise,
 * so list items are shifted by one. Item clicks fetch a bill through HistoryOpenBillAction and
 * pass it to the flow, while filter clicks and retries go to the flow or the provider.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.action.HistoryOpenBillAction
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.AlertPopup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.utils.trimTime
import kz.garroro.mobile.utils.formatFlex
import kz.garroro.mobile.utils.trimDay
import kz.garroro.mobile.utils.previousMonth

internal class HistoryListFragment : BaseFragment(),
    HistoryItemAct, HistoryFilterItemAct, ListErrorAct {

    override val flow by Flow.FlowDelegate(PaymentMainFlow::class.java)

    /**
     * Set in onCreateView and needed in onDestroyView, because unsubscribe must receive the same
     * listener instance that was subscribed.
     */
    private lateinit var dataListener: LongListDataListener<HistoryItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        val adapter = Adapter()

        val recycler = SwipeRecycler(requireContext()).apply {
            setAdapter(adapter)
            allowRefresh {
                paymentsUnit.mainController.historyProvider.refresh()
            }
            // The threshold comes from a resource, so tuning how early loadMore fires needs no
            // code change.
            allowLoadMore(context.resources.getInteger(R.integer.payments_history_load_more_threshold)) {
                paymentsUnit.mainController.historyProvider.loadMore()
            }
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.garroro_background_white
                )
            )
        }

        dataListener = object : LongListDataListener<HistoryItem>(actor) {
            override fun onDataChanged(data: LongListData<HistoryItem>) {
                adapter.setData(data)
                // The top spinner shows only while reloading with items already on screen; an
                // empty Loading snapshot shows the adapter's loading row instead.
                recycler.setRefreshing(data is LongListData.Loading && data.items.isNotEmpty())
                recycler.setLoadingMore(data is LongListData.LoadingMore)
            }
        }

        paymentsUnit.mainController.historyProvider.subscribe(dataListener)

        return recycler
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this the provider would keep calling a listener that holds the destroyed view's
        // adapter and recycler.
        paymentsUnit.mainController.historyProvider.unsubscribe(dataListener)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the delayed clearFlagSecure call is cancelled if the
            // fragment is destroyed within the 100 ms.
            delay(100)
            baseActivity?.clearFlagSecure()
        }
    }

    override fun onItemClick(item: HistoryItem) {
        when (item.paymentStatus) {
            // Processing and unknown payments ignore the click; every other status opens the bill
            // by its receipt URL.
            PaymentStatus.PROCESSING, PaymentStatus.UNKNOWN -> return
            else -> openBillDialog(item.receiptUrl)
        }
    }

    override fun onFilterClick() {
        flow?.onWillSetFilter(paymentsUnit.mainController.historyFilter)
    }

    override fun onWillRetryLoadList() {
        paymentsUnit.mainController.historyProvider.refresh()
    }

    private fun openBillDialog(billUrl: String?) {
        // A null URL returns from the lockAsync block before the action is called; an
        // AsyncException from the awaited call becomes an alert instead of opening the receipt.
        baseActivity?.lockAsync {
            try {
                val result = HistoryOpenBillAction
                    .call(billUrl ?: return@lockAsync)
                    .awaitAsync()
                flow?.openReceipt(result.historyBillItem)
            } catch (e: AsyncException) {
                AlertPopup(e.error).showAlert(actor)
            }
        }
    }

    private inner class Adapter : BindingRecyclerAdapter(), StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {

        /**
         * Starting as an empty Loading snapshot means the first layout shows the single loading
         * row before the provider delivers anything.
         */
        private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())

        fun setData(data: LongListData<HistoryItem>) {
            this.data = data
            // Each snapshot replaces the whole list, so everything is rebound rather than diffed.
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            val data = this.data
            // Branch order matters: the filter row takes position 0 only when items exist, and the
            // empty-state branches only apply to the single row of an empty list.
            return when {
                data.items.isNotEmpty() && position == 0 -> {
                    Pair(HistoryFilterItemObj(paymentsUnit.mainController.historyFilter), this@HistoryListFragment)
                }
                // An empty list that is still loading binds nothing; its layout is the loading
                // row.
                data.items.isEmpty() && data is LongListData.Loading -> {
                    Pair(null, null)
                }
                data.items.isEmpty() && data is LongListData.Failed -> {
                    Pair(
                        ListErrorObj(
                            ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                                ?: throw IllegalStateException("Context is null"),
                            data.error.title ?: getString(R.string.payment_load_common_error)
                        ), this@HistoryListFragment
                    )
                }
                // Empty but neither loading nor failed: the message depends on whether a filter is
                // set, and no action object is passed, unlike the failed row.
                data.items.isEmpty() -> {
                    Pair(
                        ListErrorObj(
                            ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                                ?: throw IllegalStateException("Context is null"),
                            getString(
                                if (paymentsUnit.mainController.historyFilter == null) R.string.payments_main_history_no_data
                                else R.string.payments_main_history_period_no_data
                            )
                        ), null
                    )
                }
                else -> {
                    // For example, with three items, positions 1 to 3 bind items 0 to 2 through
                    // itemFor.
                    Pair(itemFor(position)?.let(::HistoryItemObj), this@HistoryListFragment)
                }
            }
        }

        /**
         * These branches must mirror bindingForPosition exactly, or a row would get a layout that
         * does not match its binding object.
         */
        override fun layoutIdForPosition(position: Int): Int {
            return when {
                data.items.isNotEmpty() && position == 0 -> {
                    R.layout.payments_main_history_filter
                }
                data.items.isEmpty() && data is LongListData.Loading -> {
                    R.layout.payments_main_common_list_loading_item
                }
                data.items.isEmpty() && data is LongListData.Failed -> {
                    R.layout.payments_main_common_list_error_item
                }
                data.items.isEmpty() -> {
                    R.layout.payments_main_common_list_error_item
                }
                else -> {
                    R.layout.payments_main_history_item
                }
            }
        }

        /**
         * An empty list still has one row for its loading, error or empty state; otherwise one
         * extra row holds the filter.
         */
        override fun getItemCount(): Int = if (data.items.isEmpty()) 1 else 1 + data.items.size

        override fun onBindHeaderViewHolder(viewHolder: PlainStickyHeaderViewHolder, position: Int) {
            itemFor(position)?.let { viewHolder.bind(it.paymentDate.formatFlex()) }
        }

        override fun getHeaderId(position: Int): Long {
            /** ignore filter */
            if (position == 0 || data.items.isEmpty()) {
                return -1
            }
            // Items dated before previousMonth use the millis of their trimDay value and newer
            // items use trimTime, so rows with equal ids share a header; -1 covers the filter row,
            // the empty state and missing dates.
            return itemFor(position)?.paymentDate?.let {
                (if (it.before(previousMonth)) it.trimDay() else it.trimTime()).time
            } ?: -1
        }

        override fun onCreateHeaderViewHolder(itemView: ViewGroup) = PlainStickyHeaderViewHolder(itemView)

        fun itemFor(position: Int): HistoryItem? {
            /** ignore filter */
            val pos = position - 1
            // Maps an adapter position to an item index one lower: position 1 gives index 0, while
            // position 0 or a position past the end gives null.
            return if (data.items.isEmpty() || pos < 0 || data.items.size <= pos) null
            else data.items[pos]
        }
    }
}
