/*
 * Scrolls the search results to the top, skipping this if the binding is null, then submits the
 * held paging data to the adapter under the fragment's lifecycle.
 */
package app.transfers.history2

class ListResetCollector(
    private val fragment: TransfersHistorySearchFragment,
    private val tag: String,
    private val observer: androidx.paging.PagingData<Any>
) {
    suspend fun reset() {
        fragment.binding?.rvSearchResult?.scrollToPosition(0)
        fragment.adapter.submitData(fragment.lifecycle, observer)
    }
}
