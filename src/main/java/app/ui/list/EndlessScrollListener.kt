/*
 * Asks for more list items when a RecyclerView nears its end in the direction set by
 * reverseLayout. It also forwards every scroll's deltas to the optional dispatcher.
 */
package app.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionDispatcher
import androidx.recyclerview.widget.RecyclerView.OnScrollListener as RecyclerScrollCallback

class EndlessScrollListener(
	private val layoutManager: LinearLayoutManager,
	private val visibleThreshold: Int,
	private val onEndlessScrollCallback: Function0<Unit>,
	private val onScrolledCallback: ActionDispatcher?
) : RecyclerScrollCallback() {
	// Vertical direction that leads towards more items: -1 is up, 1 is down
	private val scrollDirection = if (layoutManager.reverseLayout) -1 else 1

	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		// This covers lists that are too short to scroll, or already at their end: starting a drag
		// there gives no onScrolled load, so it triggers the load here.
		if (!recyclerView.canScrollVertically(scrollDirection) && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
			onEndlessScrollCallback()
		}
	}

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		onScrolledCallback?.invoke(dx, dy)

		val layoutManager: LinearLayoutManager = this.layoutManager
		val totalItemCount = layoutManager.itemCount
		val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

		// For example, with 50 items, a threshold of 5 and the last visible position at 45: 45 + 5
		// >= 50, so the load fires. It can fire again on each later scroll event, so the callback
		// must tolerate repeated calls.
		if ((scrollDirection * dy > 0) && (lastVisibleItem + visibleThreshold >= totalItemCount)) {
			onEndlessScrollCallback()
		}
	}
}
