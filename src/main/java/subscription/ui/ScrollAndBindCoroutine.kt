package subscription.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import transferlist.MainListAdapter

/** Scrolls the history list back to the top and submits the new paging data to the adapter. */
class ScrollAndBindCoroutine(
    private val fragment: TransfersHomeFragment,
    private val pagingData: PagingData<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding
        // Scrolling to the top is skipped when the view is gone, but the data is still submitted
        // below.
        if (binding != null) {
            (binding.recyclerView as RecyclerView).scrollToPosition(0)
        }
        val adapter = fragment.adapterDelegate.value as MainListAdapter
        val lifecycle = fragment.lifecycle
        // The data is tied to the fragment lifecycle, not the view lifecycle.
        @Suppress("UNCHECKED_CAST") // the adapter's differ holds rows of any type (AsyncPagingDataDiffer<Any>)
        adapter.submitPagingData(lifecycle, pagingData as PagingData<Any>)
    }
}
