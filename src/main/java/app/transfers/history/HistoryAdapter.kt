/*
 * Feeds a sticky-header list of transfer history from one ListState: row 0 is always a filter
 * header and row n shows item n-1. With no items, a second row shows a loading, failure or empty
 * placeholder. pairAt, itemTypeAt and getItemCount all read state, so it must be swapped and the
 * adapter notified together, as HistoryDataObserver does. A failure that still has items opens a
 * dialog once, gated by errorShown, and each transfer day gets its own header id.
 */
package app.transfers.history

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat as ResourceCompat
import actions.model.AsyncError
import actions.model.Failed
import actions.model.ListState
import actions.model.Loading
import actions.model.Loaded
import kz.garroro.mobile.view.layouts.PlainStickyHeaderViewHolder as DateHeaderHolder
import dates.DateUtils
import app.di4.ComponentHolder as HistoryComponent
import app.kid.AlertDialogBuilder as MessageDialogBuilder
import history2.FilterOptionIncoming as DefaultFilter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter as HeaderDataProvider
import historyitems.FilterHeaderItem
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem as TransferItem
import java.util.Date
import kotlin.Pair
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import app.list.ListError as EmptyStateModel
import app.list.PairListAdapter as StickyHeaderAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

class HistoryAdapter(
    val fragment: HistoryListFragment
) : StickyHeaderAdapter(), HeaderDataProvider<BaseViewHolder> {
    /**
     * Set before a dialog opens, since pairAt runs for every bound row; cleared by a Loaded state
     * with items or by the timeout button through TaskInvoker kind 0.
     */
    var errorShown = false
    var state: ListState<TransferItem> = Loading(emptyList())

    /**
     * Shifts by one for the filter row: position 0 gives index -1 and so null, position 3 gives
     * item 2.
     */
    fun getItem(position: Int): TransferItem? = if (state.items.isNotEmpty() && position - 1 in 0 until state.items.size) {
        state.items[position - 1]
    } else null

    /**
     * Other codes open nothing. Only the timeout button has an action, TaskInvoker kind 0, which
     * clears errorShown; the network button passes null, so its flag stays set until items load
     * again.
     */
    fun showError(it: AsyncError) {
        when (it.code) {
            "#NETWORK_UNAVAILABLE" -> {
                val dialog = MessageDialogBuilder(message = fragment.getString(2131952614))
                dialog.addButton(fragment.getString(2131952636), null)
                dialog.show(fragment.context)
            }
            "#TIMEOUT" -> {
                val dialog = MessageDialogBuilder(message = fragment.getString(2131952066))
                dialog.addButton(fragment.getString(2131952636), TaskInvoker(this, 0))
                dialog.show(fragment.context)
            }
        }
    }

    /**
     * Branch order matters: row 0 first, empty-list placeholders before items, and the error
     * branches before the fallback. Each model pairs with the fragment or with null.
     */
    override fun pairAt(position: Int): Pair<Any?, Fragment?> {
        val state = state
        val fragment: Fragment = fragment
        return when {
            position == 0 -> {
                FilterHeaderItem(
                    HistoryComponent.get().historyRepository.query,
                    fragment.getString(2131953257)
                ) to fragment
            }
            state is Loading<*> && state.items.isEmpty() -> null to null
            // A null app context or a missing drawable falls back to a transparent ColorDrawable.
            state is Failed<*> && state.items.isEmpty() -> EmptyStateModel(
                (HistoryComponent.get().appContext as GarroroKzApp?)?.let { ResourceCompat.getDrawable(it, 2131231526) } ?: ColorDrawable(Color.TRANSPARENT),
                fragment.getString(2131953234)
            ) to fragment
            // The flag is set before showError, so later rebinds skip this branch; the row still
            // shows its item.
            state is Failed<*> && state.items.isNotEmpty() && !errorShown && state.error.code == "#TIMEOUT" -> {
                errorShown = true
                showError(state.error)
                getItem(position) to fragment
            }
            state is Failed<*> && state.items.isNotEmpty() && !errorShown && state.error.code == "#NETWORK_UNAVAILABLE" -> {
                errorShown = true
                showError(state.error)
                getItem(position) to fragment
            }
            // The message depends on whether the repository query equals the default filter; this
            // placeholder pairs with no fragment.
            state is Loaded<*> && state.items.isEmpty() -> EmptyStateModel(
                (HistoryComponent.get().appContext as GarroroKzApp?)?.let { ResourceCompat.getDrawable(it, 2131231530) } ?: ColorDrawable(Color.TRANSPARENT),
                if (HistoryComponent.get().historyRepository.query == DefaultFilter) fragment.getString(2131953243) else fragment.getString(2131953244)
            ) to null
            state is Loaded<*> && state.items.isNotEmpty() -> {
                errorShown = false
                getItem(position) to fragment
            }
            else -> getItem(position) to fragment
        }
    }

    /**
     * Never under 2: 0 items give 2 rows (filter and placeholder), 5 items give 6.
     */
    override fun getItemCount(): Int = (state.items.size + 1).let { if (it < 2) 2 else it }

    /**
     * A failure that still has items falls to the item type, matching pairAt's item rows.
     */
    override fun itemTypeAt(position: Int): Int = when {
        position == 0 -> 2131559192
        state is Loading<*> && state.items.isEmpty() -> 2131559191
        state is Failed<*> && state.items.isEmpty() || state is Loaded<*> && state.items.isEmpty() -> 2131559190
        else -> 2131559194
    }

    override fun onCreateHeaderViewHolder(root: ViewGroup): BaseViewHolder = DateHeaderHolder(root)

    override fun getHeaderId(position: Int): Long {
        // Position 0 and empty lists get -1; other rows get the start of their transfer day.
        if (position != 0 || state.items.isEmpty()) {
            if (state.items.isNotEmpty()) {
                getItem(position)?.let {
                    val today: Date = DateUtils.today()
                    val dateServer: Date = it.transferDate
                    // Items on the same day (before last month, the same month) share one id, which
                    // groups them under a single sticky date header.
                    return if (dateServer.before(today)) DateUtils.startOfPastDay(dateServer).time else DateUtils.startOfFutureDay(dateServer).time
                }
            }

        }

        return -1L
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder, position: Int) {
        val viewHolder = holder as DateHeaderHolder
        getItem(position)?.let {
            val locale = LocaleManager.locale
            viewHolder.bind(DateUtils.formatHeader(it.transferDate, locale))
        }
    }
}
