/*
 * Calls the callback whenever the list nears its end in the layout's scroll direction, so the
 * owner can load another page.
 */
package kz.garroro.mobile.view.layouts

class EndlessScrollListener(
    private val layoutManager: androidx.recyclerview.widget.LinearLayoutManager,
    private val visibleThreshold: Int,
    private val callback: () -> Unit
) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
    private val direction = if (layoutManager.reverseLayout) -1 else 1

    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Catches drags on a list that cannot scroll any further, for example one too short to
        // scroll at all.
        if (!recyclerView.canScrollVertically(direction) && newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
            callback.invoke()
        }
    }

    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = this.layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Example: with 20 items, threshold 5 and last visible position 15, the check is 15 + 5 >=
        // 20, so it fires; it fires again on each further scroll toward the end.
        if (direction * dy > 0 && lastVisibleItem + visibleThreshold >= totalItemCount) callback.invoke()
    }
}
