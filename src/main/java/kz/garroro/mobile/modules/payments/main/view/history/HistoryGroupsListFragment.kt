/*
 * Shows the payment history as grouped rows in a swipe-enabled recycler, fed by an observer on the
 * payments unit's history groups provider. Each new ValueData from the provider replaces the
 * adapter's data, and the adapter rebuilds every row from it. Row 0 is always the filter row. Row
 * 1 is a loading, error or empty-list row, or, once groups have loaded, a totals row, with one row
 * per group from row 2 on. The observer is added when the view is created and removed when it is
 * destroyed. Filter and item clicks go to the payment main flow, and retry reloads the history
 * with the current filter.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.ValueData
import kz.garroro.mobile.core.async.model.ValueDataObserver
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupItem
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupsInfo
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.SwipeRecycler

class HistoryGroupsListFragment : BaseFragment(),
    HistoryFilterItemAct,
    HistoryGroupItemAct,
    ListErrorAct {

    /**
     * Set in onCreateView and read in onDestroyView, so the view must be created before it is
     * destroyed or the lateinit access throws.
     */
    private lateinit var dataObserver: ValueDataObserver<HistoryGroupsInfo>

    /**
     * Resolves the flow as a PaymentMainFlow; it can be null, so every call through it is skipped
     * when no flow is found.
     */
    private val flowDelegate = Flow.FlowDelegate(PaymentMainFlow::class.java)
    override val flow by flowDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass's view is not used; the fragment returns its own SwipeRecycler instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val adapter = Adapter()
        val activity = requireContext()
        val contentView = SwipeRecycler(activity).also {
            it.setAdapter(adapter)
            it.setBackgroundColor(
                ContextCompat.getColor(
                    it.context,
                    R.color.garroro_background_white
                )
            )
        }
        // Each change replaces the adapter's whole data, and its setter then rebinds every row.
        dataObserver = object : ValueDataObserver<HistoryGroupsInfo>(actor) {
            override fun onChanged(data: ValueData<out HistoryGroupsInfo>) {
                adapter.data = data
            }
        }
        // Paired with removeObserver in onDestroyView, so a recreated view does not leave an
        // earlier observer writing into a discarded adapter.
        paymentsUnit.mainController.historyGroupsProvider.history
            .addObserver(dataObserver)
        return contentView
    }

    override fun onDestroyView() {
        paymentsUnit.mainController.historyGroupsProvider.history
            .removeObserver(dataObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears the secure flag after a 100 ms pause; lifecycleScope cancels the coroutine if the
        // fragment is destroyed first, and a null baseActivity skips the call.
        lifecycleScope.launch {
            delay(100)
            baseActivity?.clearFlagSecure()
        }
    }

    override fun onFilterClick() {
        flow?.onWillSetFilter(paymentsUnit.mainController.historyFilter)
    }

    override fun onItemClick(item: HistoryGroupItem) {
        flow?.onHistoryGroupItemSelected(item)
    }

    override fun onWillRetryLoadList() {
        // Retry does nothing when no filter is set, because refresh needs a filter.
        paymentsUnit.mainController.historyFilter?.let { filter ->
            paymentsUnit.mainController.historyGroupsProvider.refresh(filter)
        }
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        /**
         * Starting in Loading means that, before the first update, the list shows the filter row
         * plus a loading row.
         */
        var data: ValueData<out HistoryGroupsInfo> = ValueData.Loading(null)
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Branch order matters: position 0 is always the filter, and the data state then decides
         * the rest. For example, with three loaded groups there are five rows: the totals at 1 and
         * groups 0 to 2 at positions 2 to 4.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            val data = data
            return if (position == 0) {
                Pair(HistoryFilterItemObj(paymentsUnit.mainController.historyFilter), this@HistoryGroupsListFragment)
            } else if (data is ValueData.Loading) {
                // The loading row binds no data and no actor.
                Pair(null, null)
            } else if (data is ValueData.Failed) {
                Pair(
                    ListErrorObj(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                            ?: throw IllegalStateException("Context is null"),
                        data.error.title ?: getString(R.string.payment_load_common_error)
                    ),
                    this@HistoryGroupsListFragment
                )
            } else if (data.value?.groups?.isEmpty() == true) {
                // The empty-list row gets no actor, unlike the failure row, so it offers no retry;
                // its text depends on whether a filter is set.
                Pair(
                    ListErrorObj(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_no_history)
                            ?: throw IllegalStateException("Context is null"),
                        if (paymentsUnit.mainController.historyFilter == null)
                            getString(R.string.payments_main_history_no_data)
                        else
                            getString(R.string.payments_main_history_period_no_data)
                    ),
                    null
                )
            } else if (position == 1) {
                Pair(
                    HistoryTotalsItemObj(
                        data.value?.count,
                        data.value?.amount,
                        data.value?.bonus,
                        true
                    ),
                    null
                )
            } else {
                Pair(itemFor(position), this@HistoryGroupsListFragment)
            }
        }

        override fun layoutIdForPosition(position: Int): Int {
            // Has to follow the same branch order as bindingForPosition so that each row's layout
            // matches the object bound to it.
            return if (position == 0) {
                R.layout.payments_main_history_filter
            } else {
                val data = data
                if (data is ValueData.Loading) {
                    R.layout.payments_main_common_list_loading_item
                } else if (data is ValueData.Failed) {
                    R.layout.payments_main_common_list_error_item
                } else if (data.value?.groups?.isEmpty() == true) {
                    R.layout.payments_main_common_list_error_item
                } else if (position == 1) {
                    R.layout.payments_main_history_totals_item
                } else {
                    R.layout.payments_main_history_group_item
                }
            }
        }

        // The filter row and the totals row come before the groups
        override fun getItemCount(): Int {
            return 2 + (data.value?.groups?.size ?: 0)
        }

        fun itemFor(position: Int): HistoryGroupItem {
            // Reached only for positions from 2 on when groups are loaded and not empty, which is
            // what makes the non-null assertion hold; position 2 maps to group index 0.
            return data.value!!.groups[position - 2]
        }
    }
}
