/*
 * A vertical, non-reversed LinearLayoutManager that uses PositionSmoothScroller for smooth
 * scrolls. It attaches an item visibility listener once newly added items are actually laid out.
 * onItemsAdded raises isScrollPending. The next onLayoutCompleted with a visible range clears it
 * and attaches ItemVisibilityListener kind 1 through ViewportScrollListener's default factory.
 */
package app.flow.viewmodel

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.scroll.ModeHolder
import app.chat.scroll.ViewportScrollListener
import app.ui.feed.PositionSmoothScroller

class ScrollAwareLayoutManager(
    private val owner: MainNativeFragment,
    context: Context,
) : LinearLayoutManager(context, VERTICAL, false) {

    val speedPerInch = 200f

    // Set when items are added; cleared by the next layout that has visible items.
    private var isScrollPending = false

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Without a RecyclerView no scroller is created and the call is ignored.
        recyclerView ?: return

        val scroller = PositionSmoothScroller(this, recyclerView.context, 2)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        if (itemCount > 0) isScrollPending = true
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // The find methods return -1 when nothing is visible, so an empty layout leaves the flag
        // set for a later pass.
        if (isScrollPending && findFirstVisibleItemPosition() >= 0 && findLastVisibleItemPosition() >= 0) {
            isScrollPending = false
            owner.binding?.let { binding ->
                ViewportScrollListener.DEFAULT_FACTORY.attach(
                    binding.recyclerView as RecyclerView,
                    ModeHolder.PRIMARY,
                    ItemVisibilityListener(owner, 1)
                )
            }
        }
    }
}
