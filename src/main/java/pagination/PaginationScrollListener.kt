package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The history search list's paging (SearchParams): once the last visible row is within [pageSize] rows of
 * the end, [loadMore] asks for the next page; a list with no rows calls [onEmpty] instead. RecyclerView also
 * reports a scroll after each layout, so a list that comes back empty is seen without a scroll.
 */
class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val pageSize: Int,
    private val loadMore: () -> Unit,
    private val onEmpty: () -> Unit,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            onEmpty()
            return
        }
        if (layoutManager.findLastVisibleItemPosition() + pageSize >= itemCount) {
            loadMore()
        }
    }
}
