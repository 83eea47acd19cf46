package app.timeline

/**
 * A paged list source as the paging actions use it (app.paging2.RefreshAction, LoadMoreAction):
 * the items loaded so far, whether a next page is being loaded, and the two loads. Each load
 * reports its outcome as a Result: the loaded value on success, the failure otherwise.
 */
interface ScanState {
    /** The items loaded so far; a failed load is reported together with them. */
    val items: ArrayList<*>

    /** True while a next page is being loaded, so a second load is not started. */
    val isLoadingMore: Boolean

    /** Reloads from the first page; [refresh] tells a pull-to-refresh from a first load. */
    suspend fun refresh(refresh: Boolean): Result<Any?>

    /** Loads the page after the last one loaded. */
    suspend fun loadMore(): Result<Any?>
}
