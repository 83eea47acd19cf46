/*
 * Vertical LinearLayoutManager that runs smooth scrolls through a PositionSmoothScroller and calls
 * logAppearedItems after a layout that shows items. pendingLogAppeared ties onItemsAdded to
 * onLayoutCompleted: it is set at the start and again by onItemsAdded when dy is positive, and it
 * is cleared when a report is made.
 */
package kz.garroro.core_ui.common.widgets.pcm.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller
import app.ui.feed.PositionSmoothScroller
import app.transfers.ui2.TransferFragmentLambda

class TypLinearManager(
    context: Context,
    private val logAppearedItems: TransferFragmentLambda
) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    val smoothScrollSpeed = 200f

    /**
     * Starts true, so the first layout with visible items reports.
     */
    private var pendingLogAppeared = true

    // плавная прокрутка к позиции
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // With no RecyclerView there is no context for the scroller, so no scroll starts.
        if (recyclerView == null) {
            return
        }
        val linearSmoothScroller: LinearSmoothScroller = PositionSmoothScroller(this, recyclerView.context, 1)

        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    // при положительном dy снова ждём показа элементов
    override fun onItemsAdded(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            this.pendingLogAppeared = true
        }
    }

    // после раскладки один раз сообщаем о показанных элементах
    override fun onLayoutCompleted(recycler: RecyclerView.State?) {
        super.onLayoutCompleted(recycler)
        // Both finders return -1 when nothing is visible, so an empty layout leaves the flag set
        // and a later layout reports instead.
        if (pendingLogAppeared &&
            findFirstVisibleItemPosition() >= 0 && findLastVisibleItemPosition() >= 0
        ) {
            pendingLogAppeared = false
            logAppearedItems.invoke()
        }
    }
}
