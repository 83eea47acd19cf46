/*
 * Turns RecyclerView scroll callbacks into calls on MessageListActions. On state changes it
 * reports idle or started. On every scroll step it reports each fully visible item and a date
 * label from one visible item. It also says whether the list has left its start, and asks for more
 * items near either end. The adapter must be a ListAdapter of ListItem and the layout manager a
 * LinearLayoutManager, because both are cast directly.
 */
package app.chat.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.date.formatRelativeDateLabel
import app.messenger.item.ListItem
import java.util.Date
import java.util.Locale

internal class MessageListScrollListener(
    private val locale: Locale,
    private val threshold: Int,
    private val actions: MessageListActions
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> actions.onScrollIdle()
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING ->
                if (recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1)) {
                    actions.onScrollStarted()
                }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // This holds the last visible position, fully or partly shown. The next line holds the
        // first visible position, fully or partly shown.
        val firstVisibleCompletelyPosition = layoutManager.findLastVisibleItemPosition()
        val scrollPosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()

        // Both bounds are NO_POSITION when no item is fully visible, for example one item taller
        // than the viewport, so the loop is skipped.
        if (firstVisibleIndex != RecyclerView.NO_POSITION && lastVisibleIndex != RecyclerView.NO_POSITION && firstVisibleIndex <= lastVisibleIndex) {
            for (position in firstVisibleIndex..lastVisibleIndex) {
                val adapter = recyclerView.adapter as? ListAdapter<ListItem, *>
                // This runs on every scroll step, so the same item is reported again on each frame
                // while it stays fully visible.
                adapter?.currentList?.getOrNull(position)?.let(actions::onItemVisible)
            }
        }

        val data = (recyclerView.adapter as ListAdapter<ListItem, *>).currentList
        // getOrNull skips the label when the position is NO_POSITION (-1) or past the list.
        data.getOrNull(firstVisibleCompletelyPosition)?.let { item ->
            actions.onDateLabelChanged(Date(item.timestamp).formatRelativeDateLabel(recyclerView.context, locale))
        }
        // A first visible position above 0 means item 0 is no longer at the leading edge.
        if (scrollPosition > 0) {
            actions.onScrolledFromStart()
        } else {
            actions.onScrolledToStart()
        }
        // Ask for more items once the list gets within the threshold of either end.
        when {
            // Positive dy loads DownDirection while the position is within threshold of 0;
            // negative dy loads UpDirection when the fully visible item is within threshold of the
            // item count.
            dy > 0 && scrollPosition <= threshold -> actions.loadMore(app.chat.action.DownDirection.DOWN)
            // Example: with threshold 5 and 100 items, a last visible position of 95 gives 95 + 5
            // >= 100, so UP is requested.
            dy < 0 && firstVisibleCompletelyPosition + threshold >= layoutManager.itemCount -> actions.loadMore(
                app.chat.action.UpDirection.UP
            )
        }
    }
}
