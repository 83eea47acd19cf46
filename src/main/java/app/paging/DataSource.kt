package app.paging

import app.analytics13.TransferScreens
import app.history2.HistoryItem

/**
 * The redesigned payments history search's paged source (usecases.SearchState's two paginators hold one, as
 * app.di12.AppComponent shares one between its fields): [search] asks the history search request
 * ([TransferScreens.fetchHistoryPage], 20 items a page) for a query's first page, [loadMore] for the page after
 * the last one got, of the same query; each answers with all the items got so far for that query.
 * As usecases.HistorySearchUseCases pages the same request, a search starts again at page 0, a short page marks
 * the end, and the page index moves on only after a page has come (a failed page keeps the items got so far).
 */
class DataSource(private val screens: TransferScreens) {

    private var query: String? = null
    private var pageIndex = 0
    private var noMoreData = false
    private val items = ArrayList<HistoryItem>()

    /** The first page for [query]: all items got for it, or the failure. */
    suspend fun search(query: String): Result<List<HistoryItem>> {
        this.query = query
        pageIndex = 0
        noMoreData = false
        items.clear()
        return loadPage(0)
    }

    /** The next page of the last search added to the items; the items as they are once a short page has come. */
    suspend fun loadMore(): Result<List<HistoryItem>> {
        if (query == null || noMoreData) return Result.success(items.toList())
        return loadPage(pageIndex + 1)
    }

    private suspend fun loadPage(page: Int): Result<List<HistoryItem>> {
        val pageItems = screens.fetchHistoryPage(page, query).getOrElse { return Result.failure(it) }
        noMoreData = pageItems.size < PAGE_SIZE
        items.addAll(pageItems)
        pageIndex = page
        return Result.success(items.toList())
    }

    private companion object {
        /** The page size the history search request asks for. */
        const val PAGE_SIZE = 20
    }
}
