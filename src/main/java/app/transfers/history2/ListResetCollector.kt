package app.transfers.history2

class ListResetCollector(
    private val fragment: TransfersHistorySearchFragment,
    private val tag: String,
    private val observer: i4.H0_2
) {
    suspend fun reset() {
        // Scrolls back to the top before new paging data replaces the list.
        fragment.binding?.recyclerView?.scrollToPosition(0)
        fragment.adapter.submitPagingData(fragment.lifecycle, observer)
    }
}
