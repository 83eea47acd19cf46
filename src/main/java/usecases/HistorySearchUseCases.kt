package usecases

import app.analytics13.TransferScreens
import app.history2.HistoryItem
import app.markers3.Marker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import uistate.ApiResult

/**
 * The payments history search (HistorySearchViewModel's use cases, handed to it by the payments view model
 * factory): pages of the history that match a text, from the "History Search URL" request
 * (TransferScreens.fetchHistoryPage, 20 items a page). As the older payments HistoryProvider pages its list,
 * a search starts again at page 0 and a short page marks the end; each later page is added to the items got
 * so far, and the page index moves on only after a page has come.
 */
class HistorySearchUseCases : Marker {

    private var searchText: String? = null
    private var pageIndex = 0
    private var noMoreData = false
    private var items: List<HistoryItem> = emptyList()

    /** The first page for [text]: loading, then all items got, or the error. */
    fun search(text: String?): Flow<ApiResult<List<HistoryItem>>> = flow {
        searchText = text
        pageIndex = 0
        noMoreData = false
        items = emptyList()
        emit(ApiResult.Loading())
        emit(loadPage(0))
    }

    /** The next page of the last search added to the items; nothing once a short page has come. */
    fun loadMore(): Flow<ApiResult<List<HistoryItem>>> = flow {
        if (noMoreData || items.isEmpty()) return@flow
        emit(loadPage(pageIndex + 1))
    }

    private suspend fun loadPage(page: Int): ApiResult<List<HistoryItem>> {
        val result = TransferScreens.fetchHistoryPage(page, searchText)
        val pageItems = result.getOrElse { return ApiResult.Error(it) }
        noMoreData = pageItems.size < PAGE_SIZE
        items = items + pageItems
        pageIndex = page
        return ApiResult.Success(items)
    }

    private companion object {
        /** The page size the history search request asks for. */
        const val PAGE_SIZE = 20
    }
}
