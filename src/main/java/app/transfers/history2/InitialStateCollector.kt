/*
 * Emits the request, wrapped in a SubscriptionParcel, to the fragment's receiptViewModel
 * pendingAction; collect suspends for as long as emit does.
 */
package app.transfers.history2

import app.categories.SubscriptionData
import app.choose.state.SubscriptionParcel

class InitialStateCollector(
    private val fragment: TransfersHistorySearchFragment,
    private val request: SubscriptionData
) {
    suspend fun collect() {
        fragment.receiptViewModel.pendingAction.emit(
            SubscriptionParcel(request)
        )
    }
}
