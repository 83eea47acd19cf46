/*
 * Shows the transfer history as a scrolling list with a filter row on top and sticky date headers,
 * fed by the shared history repository. onCreateView builds a SwipeRecycler whose pull-to-refresh
 * and load-more call the repository. It also registers an observer that pushes each LongListData
 * snapshot into the inner Adapter, and onDestroyView unregisters it. Taps on rows, the filter row
 * and the retry control come back to the fragment through the Act interfaces. The filter screen
 * and the receipt dialog report back through the two nested callbacks, which either store the new
 * filter in the repository or launch a repeat transfer.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import kz.garroro.mobile.R
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.modules.transfers.analytics.TransfersLogger
import kz.garroro.mobile.modules.transfers.analytics.event.TransfersHistoryFilterSelectEvent
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.modules.transfers.main.model.toTransferReceiptData
import kz.garroro.mobile.modules.transfers.main.model.TransfersReceiptResult
import kz.garroro.mobile.modules.transfers.main.steps.calendar.HistoryFilterFragment
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilterResult
import kz.garroro.mobile.modules.transfers.main.views.bindings.HistoryItemObj
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryItemAct
import kz.garroro.mobile.modules.transfers.model.TransferInnerSource
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.formatFlex
import kz.garroro.mobile.utils.previousMonth
import kz.garroro.mobile.utils.trimDay
import kz.garroro.mobile.utils.trimTime
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.AlertPopup

class HistoryListFragment :
        BaseFragment(),
        TransferHistoryItemAct,
        TransferHistoryFilterItemAct,
        ListErrorAct {

    /**
     * Resolved through Flow.FlowDelegate for TransferFlow and may be null, so
     * TransfersReceiptCallback reads its analyticsData with ?. and may pass null on.
     */
    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)

    /**
     * Set in onCreateView and needed again in onDestroyView, so the same instance that was added
     * is the one removed from the repository.
     */
    private lateinit var historyObserver: LongListDataObserver<TransferHistoryItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        val adapter = Adapter()
        val recycler = SwipeRecycler(requireContext()).apply {
            setAdapter(adapter)
            allowRefresh {
                transfersUnit.historyRepository.forceRefresh()
            }
            // The threshold comes from an integer resource, and reaching it triggers loadMore for
            // the next page.
            allowLoadMore(context.resources.getInteger(R.integer.payments_history_load_more_threshold)) {
                transfersUnit.historyRepository.loadMore()
            }
        }

        historyObserver = object : LongListDataObserver<TransferHistoryItem>(actor) {
            override fun onChanged(data: LongListData<TransferHistoryItem>) {
                adapter.setData(data)
                // The refresh spinner shows only while a list that already has items is reloading;
                // an empty Loading list shows the adapter's loading row instead.
                recycler.setRefreshing(data is LongListData.Loading && data.items.isNotEmpty())
                recycler.setLoadingMore(data is LongListData.LoadingMore)
            }
        }
        // The observer holds the adapter and recycler of this view, so it has to be removed in
        // onDestroyView or the repository keeps updating a destroyed view.
        transfersUnit.historyRepository.history.addObserver(historyObserver)

        return recycler
    }

    override fun onDestroyView() {
        transfersUnit.historyRepository.history.removeObserver(historyObserver)

        super.onDestroyView()
    }

    override fun onItemClick(item: TransferHistoryItem) {
        // Processed transfers open the receipt dialog tagged with the HISTORY source. Failed ones
        // show an alert with the status text, falling back to the default error title. Any other
        // status ignores the tap.
        when (item.status) {
            TransferStatus.PROCESSED -> {
                pushDialogForResult(
                        MainTransferBillDialog
                                .create(item.toTransferReceiptData(requireContext()), TransferInnerSource.HISTORY.alias),
                        TransfersReceiptCallback(actor)
                )
            }
            TransferStatus.FAILED -> {
                AlertPopup(
                        title = item.statusTitle ?: getString(R.string.common_error_default),
                        description = item.statusDescription
                )
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onFilterClick() {
        // The filter screen starts from the current repository filter, and its choice comes back
        // through HistoryFilterCallback.
        pushFragmentForResult(
                HistoryFilterFragment.create(transfersUnit.historyRepository.historyFilter),
                HistoryFilterCallback(actor)
        )
    }

    /**
     * Retry from the error row reloads the whole list from the repository.
     */
    override fun onWillRetryLoadList() {
        transfersUnit.historyRepository.forceRefresh()
    }

    /**
     * Row 0 is the filter row whenever a filter is set or items exist, and list items sit at
     * positions 1 to n. An empty list shows one state row in their place.
     */
    private inner class Adapter : BindingRecyclerAdapter(),
            StickyRecyclerHeadersAdapter<PlainStickyHeaderViewHolder> {

        /**
         * Starts as an empty Loading list, so the first layout shows the loading row before the
         * repository delivers data.
         */
        private var data: LongListData<TransferHistoryItem> = LongListData.Loading(emptyList())

        fun setData(data: LongListData<TransferHistoryItem>) {
            this.data = data
            // The whole list is rebound on every snapshot, since the filter row, the state row and
            // the item rows can all change together.
            notifyDataSetChanged()
        }

        /**
         * The conditions must stay in the same order as in bindingForPosition, or a row would get
         * a layout that doesn't match its binding object.
         */
        override fun layoutIdForPosition(position: Int) = when {
            position == 0 && (transfersUnit.historyRepository.historyFilter != null || data.items.isNotEmpty()) ->
                R.layout.transfers_main_history_filter

            data.items.isEmpty() && data is LongListData.Loading ->
                R.layout.transfers_main_common_list_loading_item

            data.items.isEmpty() && data is LongListData.Failed ->
                R.layout.transfers_main_common_list_error_item

            // Empty but neither Loading nor Failed means the load finished with no transfers; this
            // reuses the error layout to show a no-data message.
            data.items.isEmpty() ->
                R.layout.transfers_main_common_list_error_item

            else ->
                R.layout.transfers_main_history_item
        }

        /**
         * Each pair is the binding object and the action handler for that row's layout.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> = when {
            position == 0 && (transfersUnit.historyRepository.historyFilter != null || data.items.isNotEmpty()) ->
                TransferHistoryFilterObj(
                        transfersUnit.historyRepository.historyFilter,
                        getString(R.string.transfers_payments_main_history_filter_set)
                ) to this@HistoryListFragment

            data.items.isEmpty() && data is LongListData.Loading ->
                null to null

            // Failed binds the fragment as handler, so the row's retry reaches
            // onWillRetryLoadList. The title falls back to a generic history error when the
            // localized error has none.
            data.items.isEmpty() && data is LongListData.Failed ->
                ListErrorObj(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_no_history) ?: error("Context is null"),
                        (data as LongListData.Failed<*>).error.toLocalizeError(requireContext()).title
                                ?: getString(R.string.transfers_main_history_error)
                ) to this@HistoryListFragment

            // The no-data row gets a null handler, so it offers no retry. Its text depends on
            // whether a filter is active.
            data.items.isEmpty() ->
                ListErrorObj(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_no_history) ?: error("Context is null"),
                        if (transfersUnit.historyRepository.historyFilter == null)
                            getString(R.string.transfers_main_history_no_data)
                        else
                            getString(R.string.transfers_main_history_period_no_data)
                ) to null

            else ->
                HistoryItemObj(itemFor(position), requireContext()) to this@HistoryListFragment
        }

        /**
         * One row more than the items, for the filter row, and at least 2 when a filter is set so
         * the state row fits below it. Example: no items with a filter gives max(1, 2) = 2, and 3
         * items give max(4, 2) = 4.
         */
        override fun getItemCount(): Int =
                maxOf(data.items.size + 1, transfersUnit.historyRepository.historyFilter?.let { 2 } ?: 1)

        /**
         * -1 keeps the leading row and empty states out of sticky headers. Items older than
         * previousMonth are grouped by trimDay, and newer ones by trimTime.
         */
        override fun getHeaderId(position: Int): Long =
                when {
                    (position == 0 && data.items.isNotEmpty()) || data.items.isEmpty() -> -1
                    else ->
                        itemFor(position)?.transferDate?.let {
                            // ?.time turns the trimmed date into its millisecond value, so rows
                            // with the same trimmed date share one header id and are shown under
                            // one header.
                            if (it.before(previousMonth)) it.trimDay() else it.trimTime()
                        }?.time ?: -1
                }

        override fun onCreateHeaderViewHolder(itemView: ViewGroup) =
                PlainStickyHeaderViewHolder(itemView)

        override fun onBindHeaderViewHolder(viewHolder: PlainStickyHeaderViewHolder, position: Int) {
            itemFor(position)?.let {
                // The header text is formatted from the date of the group's row, using the app's
                // current locale.
                viewHolder.bind(it.transferDate.formatFlex(LocaleManager.locale))
            }
        }

        /**
         * Maps an adapter position to items[position - 1]. It returns null for position 0, for an
         * empty list or for a position past the end. Example: with 3 items, position 3 gives
         * items[2] and position 4 gives null.
         */
        fun itemFor(position: Int) =
                if (data.items.isEmpty() || (data.items.size - 1 < position - 1) || position - 1 < 0)
                    null
                else
                    data.items[position - 1]
    }

    class TransfersReceiptCallback(actor: Actor? = null) :
            FragmentResultCallback<HistoryListFragment, TransfersReceiptResult>(actor) {

        override fun onComplete(fragment: HistoryListFragment?, result: TransfersReceiptResult) {
            when (result) {
                is TransfersReceiptResult.RepeatTransfer -> fragment
                        ?.let {
                            // A repeat request launches the transfer URL with the flow's analytics
                            // data copied under the TRANSFERS_RECEIPT inner source, plus the
                            // result's own analytics data. It needs a live fragment for its actor,
                            // and Canceled does nothing.
                            TransfersTarget.forUrl(launchUrl = result.launchUrl, analyticsData = it.flow?.analyticsData
                                    ?.copy(innerSource = TransferInnerSource.TRANSFERS_RECEIPT.alias,
                                            analyticsData = result.analyticsData))
                                    .launch(it.actor)
                        }
                is TransfersReceiptResult.Canceled -> {}
            }
        }
    }

    class HistoryFilterCallback(actor: Actor? = null) :
            FragmentResultCallback<HistoryListFragment, HistoryFilterResult>(actor) {

        /**
         * Only FilterSelected is handled. The fragment argument is unused because the filter is
         * written straight to the shared repository.
         */
        override fun onComplete(fragment: HistoryListFragment?, result: HistoryFilterResult) {
            when (result) {
                is HistoryFilterResult.FilterSelected -> {
                    // Logs the filter name only when a filter was chosen. A null filter is still
                    // stored, which clears the current one.
                    result.historyFilter?.let {
                        TransfersLogger.log(TransfersHistoryFilterSelectEvent(it.filterName))
                    }
                    transfersUnit.historyRepository.historyFilter = result.historyFilter
                }
            }
        }
    }
}
