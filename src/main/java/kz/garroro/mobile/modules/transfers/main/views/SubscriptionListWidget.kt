/*
 * Shows transfer subscriptions as a vertical list that does not take part in nested scrolling,
 * driven by a ListData state. The widget hands each ListData to its inner adapter, which stores
 * it, refreshes every row and records the item count in subscriptionsCount. When items exist, row
 * 0 is a header and rows 1..n map to items 0..n-1. With no items, a Loading or Failed state shows
 * one placeholder row and a Loaded state shows nothing. itemAct and listErrAct are read at bind
 * time, so changing them affects only rows bound afterwards.
 */
package kz.garroro.mobile.modules.transfers.main.views

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj
import kz.garroro.mobile.view.BindingRecyclerAdapter

class SubscriptionListWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var itemAct: SubscriptionAct? = null
    var listErrAct: ListErrorAct? = null
    private val adapter = Adapter()
    /**
     * Size of the last list passed to setData, header excluded; it stays 0 until the first call.
     */
    var subscriptionsCount: Int = 0
        private set

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        isNestedScrollingEnabled = false
        setMotionEventSplittingEnabled(false)
    }

    fun setData(subscriptions: ListData<TransferSubscriptionItem>) {
        adapter.setData(subscriptions)
    }

    private inner class Adapter : BindingRecyclerAdapter() {
        /**
         * Starts as an empty Loading state, so before any setData call the list shows a single
         * loading row.
         */
        private var data: ListData<TransferSubscriptionItem> = ListData.Loading(emptyList())

        fun setData(data: ListData<TransferSubscriptionItem>) {
            this.data = data
            notifyDataSetChanged()
            subscriptionsCount = data.items.size
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            val data = data
            return when {
                // Header row: when items are present, position 0 gets the header layout but no
                // binding object or action.
                position == 0 && data.items.isNotEmpty() -> null to null
                data.items.isEmpty() && data is ListData.Loading -> null to null
                data.items.isEmpty() && data is ListData.Failed -> {
                    ListErrorObj(
                        ContextCompat.getDrawable(context, R.drawable.ic_no_history) ?: error("Context is null"),
                        data.error.title ?: context.getString(R.string.transfers_main_subscriptions_failed)
                    ) to listErrAct
                }
                // Item rows get a binding only when itemAct is set; otherwise they are inflated
                // but left unbound. With 3 items, position 2 binds items[1].
                itemAct != null -> {
                    val item = itemFor(position)
                    SubscriptionObj(item) to itemAct
                }
                else -> null to null
            }
        }

        override fun layoutIdForPosition(position: Int): Int = when {
            position == 0 && data.items.isNotEmpty() -> {
                R.layout.transfers_main_subscription_list_header
            }
            data.items.isEmpty() && data is ListData.Loading -> {
                R.layout.transfers_main_subscription_list_loading_item
            }
            data.items.isEmpty() && data is ListData.Failed -> {
                R.layout.transfers_main_subscription_list_error_item
            }
            else -> R.layout.transfers_subscription_item
        }

        // Header row plus the items; a single placeholder row while loading or after a failure.
        override fun getItemCount(): Int = data.items.run {
            // Only an empty Loaded state yields zero rows; 3 items give 4 rows, and an empty
            // Loading or Failed state gives 1.
            if (isEmpty() && data is ListData.Loaded) {
                0
            } else {
                size + 1
            }
        }

        private fun itemFor(position: Int): TransferSubscriptionItem? {
            val data = data
            // Shifts by one for the header and returns null instead of throwing when position - 1
            // falls outside the list, as it does for position 0.
            return data.items.takeIf { it.isNotEmpty() && it.size > position - 1 && position - 1 >= 0 }
                ?.get(position - 1)
        }
    }
}
