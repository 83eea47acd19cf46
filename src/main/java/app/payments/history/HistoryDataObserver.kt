/*
 * Pushes every paged state it receives into the adapter and redraws the list. A failed result is
 * first reported to the owning fragment's flow.
 */
package app.payments.history

import app.callback3.FailedResult
import app.callback3.PagedState
import app.callback3.WeakListener
import app.dispatch3.ActorContextElement
import transfers.ui.MultiTypeAdapter

class HistoryDataObserver(
    private val owner: HistoryTotalsFragment,
    private val adapter: MultiTypeAdapter,
    actor: ActorContextElement
) : WeakListener(actor) {

    override fun onData(data: PagedState) {
        if (data is FailedResult) {
            owner.flow?.onActionFailure(data.error, false)
        }
        // The failed state is still handed to the adapter, so the list redraws with it too.
        adapter.data = data
        adapter.notifyDataSetChanged()
    }
}
