/*
 * A Paging source that loads transfer history page by page. Page keys start at 1, while the
 * request sends a pageIndex that starts at 0. Each load resolves the history endpoint from the
 * global component, builds the headers, posts the date range copied from requestsBody and maps the
 * response to display items. onPageLoaded fires after each successful page, and emptyListReceived
 * fires when the first page is empty. onBaseError handles other exceptions. Both failure paths
 * also record the exception to Crashlytics and return LoadResult.Error.
 */
package app.transfer3

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.chat6.ReceiverFunctionAdapter
import app.concurrent.CallbackDispatcher
import app.dto.CardsResponse
import app.dto.HistoryItemRequest
import app.chat.db.ChatDatabaseHolder
import app.sheet.fromException
import app.feature.support.SupportHolder
import app.items2.BaseListAdapterData
import app.keys2.ParcelHelpers
import app.net.headers.HttpClient2
import app.network2.NetworkApi
import app.startup2.ComponentHolder
import app.startup3.AppBootstrap
import app.transfers.requests.TransfersHistoryScrollRequest
import base.error.BaseError
import transfers.environment.TransfersDsEnvironmentImpl

class HistoryPagingSource(
    private val context: Context,
    private val dataSource: NetworkApi,
    private val requestsBody: HistoryItemRequest,
    private val onPageLoaded: ReceiverFunctionAdapter?,
    private val emptyListReceived: CallbackDispatcher,
    private val onBaseError: ReceiverFunctionAdapter,
) : PagingSource<Int, BaseListAdapterData>() {

    override fun getRefreshKey(state: PagingState<Int, BaseListAdapterData>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val closestPage = state.closestPageToPosition(anchorPosition)
        // If the anchor sits on a page with prevKey 2, the key is 1. On the first page prevKey is
        // null, so a nextKey of 2 gives 3. A null anchor returns null, and load then starts at
        // page 1.
        return closestPage?.prevKey?.minus(1)
            ?: closestPage?.nextKey?.plus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseListAdapterData> {
        return try {
            // A null key, from the initial load or a null refresh key, means page 1.
            val page = params.key ?: 1
            val component = ComponentHolder.getComponent()
            val transfersEnv = component.endpointConfig as TransfersDsEnvironmentImpl
            // The endpoint entry is looked up by this key string and supplies both header sources.
            val endpoint = transfersEnv.paths["Transfer History URL"]

            // Build header map using httpClient
            val httpClient = component.httpClient as HttpClient2
            val kspHeaders = endpoint.kspHeaders
            // The HTTP client turns the header names listed on the endpoint into a map. With no
            // list, the map stays null.
            val headerMap = if (kspHeaders != null) {
                httpClient.buildHeaderMap(*kspHeaders.toTypedArray())
            } else {
                null
            }

            // Fall back to endpoint defaults
            val baseHeaders = endpoint.defaultHeaders
            // Lazy, so the default headers are built only when neither the header map nor the
            // endpoint defaults exist.
            // Chosen: getDefaultHeaders stands nowhere; the transfers component's default header set is
            // ChatDatabaseHolder's (the same 15 headers TypStatusBinding's transfer request falls back to).
            val fallbackHeaders = lazy { ChatDatabaseHolder.buildDefaultHeaders() }

            // Resolve headers
            val finalHeaders = if (headerMap != null) {
                val fallback = baseHeaders ?: emptyMap()
                // On a key clash the endpoint defaults win, because the right-hand map of plus
                // overrides the left.
                headerMap + fallback
            } else {
                // Without a built map the endpoint defaults are used as they are. The lazy
                // fallback runs only when those defaults are null too.
                baseHeaders ?: fallbackHeaders.value
            }

            // Build request headers
            val headers = mutableMapOf<String, String>().apply {
                putAll(finalHeaders)

                val supportHolder = component.featureProvider as SupportHolder
                // A feature list, when present, is sent as a single pipe-joined header.
                val features = supportHolder.loadList()?.let { ParcelHelpers.joinWithPipe(it) }
                if (features != null) {
                    put("X-Features", features)
                }

                // This is set last, so it replaces any X-Api-Version that came in with the
                // resolved headers.
                put("X-Api-Version", "4.6")
            }

            // For example, page 3 sends pageIndex 2.
            val requestPayload = HistoryItemRequest(
                from = requestsBody.from,
                to = requestsBody.to,
                pageIndex = page - 1
            )

            val url = (ComponentHolder.getComponent().endpointConfig as TransfersDsEnvironmentImpl)
                .paths["Transfer History URL"].url
            val response = dataSource.getHistory(url, headers, requestPayload)
            // A response of any other type fails this cast and goes to the generic error path.
            val domainResponse = (response as CardsResponse).toDomain()
            val historyItem = domainResponse.historyModel
            val historyItems = historyItem?.historyItems

            if (historyItems == null || historyItems.isEmpty()) {
                // An empty or missing list on a later page does not throw. An empty list there
                // yields a page with no data and a null nextKey, which ends paging.
                if (page > 1) {
                    // No items on this page but we have items from before
                } else {
                    throw EmptyPageException()
                }
            }

            // This is called before the page is returned, with the page number that starts at 1.
            onPageLoaded?.invoke(TransfersHistoryScrollRequest(page))

            // nextKey becomes null on an empty item list or when hasMore is false. A null
            // historyItem still yields page + 1, and prevKey is null only on page 1.
            LoadResult.Page(
                data = historyItem?.toDisplayItems() ?: emptyList(),
                prevKey = if (page == 1) null else page - 1,
                nextKey = if ((historyItem?.historyItems?.isEmpty() == true) || historyItem?.hasMore == false) null else page + 1
            )
        } catch (e: EmptyPageException) {
            // Record the error as a non-fatal crash
            try {
                // A failure while recording is swallowed so that reporting cannot replace the
                // paging result.
                AppBootstrap()
                AppBootstrap.getCrashlytics().recordException(e)
            } catch (ignored: Exception) {
            }

            // This is reached only for an empty first page. It signals the empty state instead of
            // calling onBaseError.
            emptyListReceived.invoke()
            LoadResult.Error(e)
        } catch (e: Exception) {
            // Record the error as a non-fatal crash
            try {
                AppBootstrap()
                AppBootstrap.getCrashlytics().recordException(e)
            } catch (ignored: Exception) {
            }

            // Other exceptions are turned into a BaseError using the context before being handed
            // to onBaseError.
            val baseError = BaseError.fromException(context, e)
            onBaseError.invoke(baseError)
            LoadResult.Error(e)
        }
    }
}
