package app.ui.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.scroll.ModeHolder
import app.chat.scroll.ViewportScrollListener

/**
 * The services list's layout manager (ServicesFragment's twin of the main page's
 * ScrollAwareLayoutManager): it starts a [PositionSmoothScroller] for smooth scrolls and, once
 * newly added items are laid out, reports the items shown through [ScrollListener] kind 2
 * (`logAppearedItems()`).
 */
class SnapLinearLayoutManager(
    private val owner: ServicesFragment,
    context: Context,
) : LinearLayoutManager(context, VERTICAL, false) {

    // Set when items are added; cleared by the next layout that has visible items.
    private var isScrollPending = false

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        recyclerView ?: return
        // Kind 0 is chosen: only a tag, and 1 and 2 are TypLinearManager's and ScrollAwareLayoutManager's.
        val scroller = PositionSmoothScroller(this, recyclerView.context, 0)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        if (itemCount > 0) isScrollPending = true
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (isScrollPending && findFirstVisibleItemPosition() >= 0 && findLastVisibleItemPosition() >= 0) {
            isScrollPending = false
            // The list is null after the view is destroyed; then the pending report is dropped.
            owner.recyclerView?.let { recyclerView ->
                ViewportScrollListener.DEFAULT_FACTORY.attach(recyclerView, ModeHolder.PRIMARY, ScrollListener(owner, 2))
            }
        }
    }
}
