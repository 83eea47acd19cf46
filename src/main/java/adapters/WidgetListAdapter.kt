package adapters

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callback3.ContentState
import app.callback3.FailedState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.list.ListError
import app.list.PairListAdapter
import kz.garroro.mobile.R
import kz.garroro.mobile.transfers.main.views.SubscriptionListWidget
import kz.garroro.mobile.transfers.main.views.TransfersWidget

/**
 * Rows of the two lists of the transfers main screen; the widget given picks the branch in every
 * override: the categories of a TransfersWidget (always at least one row, a loading or error row
 * while there are none) or the subscriptions of a SubscriptionListWidget (a header row above them).
 */
class WidgetListAdapter(private val widget: RecyclerView) : PairListAdapter() {

    var data: ContentState = LoadingState(emptyList())

    /** Rebinds every row after data was replaced. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = when (widget) {
        is TransfersWidget -> maxOf(data.items.size, 1)
        // Header row plus the items; one placeholder row while loading or after a failure, none for
        // a loaded empty list.
        else -> if (data.items.isEmpty() && data is LoadedState) 0 else data.items.size + 1
    }

    override fun pairAt(position: Int): Pair<*, *> {
        val data = data
        return when (widget) {
            is TransfersWidget -> when {
                data.items.isEmpty() && data is LoadingState -> Pair(null, null)
                // A failure's own title wins; a loaded but empty list shows the same error row.
                data.items.isEmpty() -> Pair(
                    listError((data as? FailedState)?.error?.title, R.string.transfers_main_manifest_failed),
                    widget.categoryAct
                )
                else -> Pair(data.items.getOrNull(position), widget.categoryAct)
            }
            else -> {
                val subscriptions = widget as SubscriptionListWidget
                when {
                    position == 0 && data.items.isNotEmpty() -> Pair(null, null)
                    data.items.isEmpty() && data is LoadingState -> Pair(null, null)
                    data.items.isEmpty() && data is FailedState -> Pair(
                        listError(data.error.title, R.string.transfers_main_subscriptions_failed),
                        subscriptions.listErrAct
                    )
                    // Without an item callback, item rows bind nothing; row 1 reads item 0.
                    subscriptions.itemAct != null -> Pair(data.items.getOrNull(position - 1), subscriptions.itemAct)
                    else -> Pair(null, null)
                }
            }
        }
    }

    /** The layout id doubles as the view type; the branches follow pairAt's order. */
    override fun itemTypeAt(position: Int): Int = when (widget) {
        is TransfersWidget -> when {
            data.items.isEmpty() && data is LoadingState -> R.layout.transfers_main_subscription_list_loading_item
            data.items.isEmpty() -> R.layout.transfers_main_manifest_list_error_item
            else -> R.layout.transfers_main_item
        }
        else -> when {
            position == 0 && data.items.isNotEmpty() -> R.layout.transfers_main_subscription_list_header
            data.items.isEmpty() && data is LoadingState -> R.layout.transfers_main_subscription_list_loading_item
            data.items.isEmpty() && data is FailedState -> R.layout.transfers_main_subscription_list_error_item
            else -> R.layout.transfers_subscription_item
        }
    }

    private fun listError(title: String?, fallback: Int): ListError {
        val context = widget.context
        return ListError(
            ContextCompat.getDrawable(context, R.drawable.ic_no_history) ?: error("Context is null"),
            title ?: context.getString(fallback)
        )
    }
}
