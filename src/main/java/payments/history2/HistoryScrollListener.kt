package payments.history2

import app.ui.list.EndlessScrollListener
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler

/**
 * Asks for more history through [onLoadMore] when scrolling gets within [threshold] items of the
 * list's end, as the payment history screen calls it on its swipe list.
 */
fun PaymentsSwipeRecycler.addScrollListener(threshold: Int, onLoadMore: () -> Unit) {
    recyclerView.addOnScrollListener(EndlessScrollListener(layoutManager, threshold, onLoadMore, null))
}
