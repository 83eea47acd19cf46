/*
 * Supplies transfer history to the Paging library one page at a time. Each load resolves the
 * search endpoint and its headers from the app component, posts the search text with a zero-based
 * page index, and maps the response to display items. Page keys are 1-based and start at 1.
 * Callbacks report the first page's size, every successful page, an empty history and any other
 * failure.
 */
package app.transfer3

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dto.HistorySearchItemRequest as HistorySearchBody
import app.network2.NetworkApi as HistoryDataSource
import app.startup2.ComponentHolder
import app.sheet.fromException
import app.feature.support.SupportHolder
import app.keys2.ParcelHelpers
import app.net.headers.HttpClient2
import app.savedstate.SwitchCallback
import transfers.environment.TransfersDsEnvironmentImpl
import base.error.BaseError
import app.transfers.requests.TransfersHistoryScrollRequest as PageLoaded
import app.chat6.ReceiverFunctionAdapter as PageLoadedHandler
import logging.logError

class TransferHistoryPagingSource(
    private val context: Context,
    private val dataSource: HistoryDataSource,
    private val onFirstPageLoaded: ((Int) -> Unit)?,
    private val requestsBody: HistorySearchBody,
    private val onPageLoaded: PageLoadedHandler?,
    private val emptyListReceived: () -> Unit,
    private val onBaseError: (BaseError) -> Unit
) : PagingSource<Int, Any>() {

    /**
     * Returns null when there is no anchor. Otherwise it returns the closest page's prevKey minus
     * one, or, if that page has no prevKey, its nextKey plus one; prevKey 3 gives 2 and nextKey 5
     * gives 6.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        state.closestPageToPosition(anchorPosition)?.prevKey?.let { return it - 1 }
        return state.closestPageToPosition(anchorPosition)?.nextKey?.let { it + 1 }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        try {
            val page = params.key ?: 1
            val endpoint = (ComponentHolder.getComponent().endpointConfig as TransfersDsEnvironmentImpl).paths["Transfer History Search URL"]
            // Headers resolved from the keys listed in the endpoint config take priority over its static ones
            val keyHeaders = endpoint.kspHeaders?.toTypedArray()?.let {
                (ComponentHolder.getComponent().httpClient as HttpClient2).buildHeaderMap(*it)
            }
            var configHeaders: Map<String, String>? = endpoint.defaultHeaders
            // Computed only when the endpoint has no static headers and no key headers exist.
            val defaultHeaders = lazy { SwitchCallback(11, this).invoke() as Map<String, String> }
            // Kotlin's map plus keeps the right-hand value, so on a shared key the endpoint's
            // default header replaces the key-derived one.
            if (keyHeaders != null) {
                configHeaders = keyHeaders + (configHeaders ?: emptyMap())
            }
            // Insertion-ordered; the feature and version headers set afterwards overwrite any
            // same-named entry from the base set.
            val headers: MutableMap<String, String> = LinkedHashMap()
            headers.putAll(configHeaders ?: defaultHeaders.value)
            val features = (ComponentHolder.getComponent().featureProvider as SupportHolder).loadList()?.let { ParcelHelpers.joinWithPipe(it) }
            if (features != null) {
                headers["X-Features"] = features
            }
            headers["X-Api-Version"] = "4.6"

            // The server takes a zero-based page, so key 1 is sent as 0 and key 3 as 2.
            val response = dataSource.searchHistory(
                (ComponentHolder.getComponent().endpointConfig as TransfersDsEnvironmentImpl).paths["Transfer History Search URL"].url,
                headers,
                HistorySearchBody(requestsBody.searchText, page - 1)
            ).toDomain()
            val result = response.historyModel
            val items = result?.historyItems

            // Runs before the empty check, so an empty first page still reports 0.
            if (page == 1) {
                onFirstPageLoaded?.invoke(items?.size ?: 0)
            }
            // Only the first page can end here; a later page with an empty item list falls through
            // and gets a null nextKey.
            if (items.isNullOrEmpty() && page <= 1) {
                throw EmptyHistoryException()
            }
            onPageLoaded?.invoke(PageLoaded(page))

            // Page 3 with more data gives prevKey 2 and nextKey 4. nextKey is null when the result
            // has no items or hasMore is false, and a null result yields empty data with nextKey
            // set to page + 1.
            return LoadResult.Page(
                data = result?.toDisplayItems() ?: emptyList(),
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (result != null && result.historyItems.isEmpty() || result != null && !result.hasMore) null else page + 1
            )
        } catch (error: EmptyHistoryException) {
            // Empty history is logged and passed to emptyListReceived rather than onBaseError, and
            // the load still returns an error result.
            logError("HistoryTabRequestPagingService", error)
            emptyListReceived()
            return LoadResult.Error(error)
        } catch (error: Exception) {
            // Any other failure is converted to a BaseError using the context before it reaches
            // onBaseError.
            logError("HistoryTabRequestPagingService", error)
            onBaseError(BaseError.fromException(context, error))
            return LoadResult.Error(error)
        }
    }
}
