/*
 * Shows transfer categories as a vertical list driven by a ListData state, and always has at least
 * one row. The widget passes each ListData to its inner adapter, which stores it and refreshes all
 * rows. Rows map one-to-one to items by position. When there are no items, the single row is a
 * loading placeholder for Loading and an error row for any other state. Category rows and error
 * rows share categoryAct, which is read at bind time.
 */
package kz.garroro.mobile.modules.transfers.main.views

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max

import kz.garroro.mobile.R
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj
import kz.garroro.mobile.view.BindingRecyclerAdapter

class TransfersWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter: Adapter = Adapter()
    var categoryAct: CategoryAct? = null

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        setMotionEventSplittingEnabled(false)
        setNestedScrollingEnabled(false)
    }

    fun setData(transfers: ListData<Category>) {
        adapter.setData(transfers)
        adapter.notifyDataSetChanged()
    }

    private inner class Adapter: BindingRecyclerAdapter() {
        /**
         * Starts as an empty Loading state, so the list shows one loading row until setData is
         * called.
         */
        private var data: ListData<Category> = ListData.Loading(emptyList())

        fun setData(data: ListData<Category>) {
            this.data = data
            notifyDataSetChanged()
        }

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            val data  = data
            return when {
                data.items.isEmpty() && data is ListData.Loading -> {
                    null to null
                }
                // A Failed state uses the error's title when present and a generic failure string
                // otherwise.
                data.items.isEmpty() && data is ListData.Failed -> {
                    ListErrorObj(
                        ContextCompat.getDrawable(context, R.drawable.ic_no_history) ?: error("Context is null"),
                        data.error.title ?: context.getString(R.string.transfers_main_manifest_failed)
                    ) to categoryAct
                }
                // Any other empty state, such as an empty Loaded list, gets the same error row
                // with the generic text.
                data.items.isEmpty() -> {
                    ListErrorObj(
                        ContextCompat.getDrawable(context, R.drawable.ic_no_history) ?: error("Context is null"),
                        context.getString(R.string.transfers_main_manifest_failed)
                    ) to categoryAct
                }
                else -> {
                    // There is no header row, so the position is used directly as the item index;
                    // itemFor yields null when it is out of range.
                    val category = itemFor(position)
                    CategoryObj(category) to categoryAct
                }
            }
        }

        override fun layoutIdForPosition(position: Int): Int = when {
            // These branches mirror bindingForPosition so that each row's layout matches its
            // binding object. The Loading row reuses the subscription list's loading layout.
            data.items.isEmpty() && data is ListData.Loading -> {
                R.layout.transfers_main_subscription_list_loading_item
            }
            data.items.isEmpty() && data is ListData.Failed -> {
                R.layout.transfers_main_manifest_list_error_item
            }
            data.items.isEmpty() -> {
                R.layout.transfers_main_manifest_list_error_item
            }
            else -> R.layout.transfers_main_item
        }

        // Always at least one row, used as a loading or error placeholder when there are no items.
        override fun getItemCount(): Int = max(data.items.size, 1)

        private fun itemFor(position: Int): Category? {
            val data = data
            // Returns null rather than throwing for a negative position or one at or past the
            // size, for example position 5 with 5 items.
            return data.items.takeIf { it.isNotEmpty() && it.size > position && position >= 0 }
                ?.get(position)
        }
    }
}
