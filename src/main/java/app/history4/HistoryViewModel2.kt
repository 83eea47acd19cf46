/*
 * Turns incoming intents into state objects published on one state flow that the UI reads through
 * state. A search intent sets a skeleton state and, in parallel, starts a paged search whose
 * snapshots go to PublishFetchedItemState along with the query. A retry reruns the last query. A
 * subscription request fetches on the IO dispatcher, refreshes the cache and publishes
 * SubscriptionLoaded. Web link intents are handed to the navigation use case. Paging settings are
 * read from app settings once at construction, and the event id is kept in SavedStateHandle so it
 * survives recreation.
 */
package app.history4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import mvi.BitmapUtils
import app.callback3.AppComponent
import app.categories.SubscriptionData
import app.categories.SubscriptionsCache
import app.choose.state.SkeletonLoaded
import app.choose.state.SubscriptionLoaded
import app.chat.db.ChatDatabaseHolder
import app.dto.HistorySearchItemRequest
import app.talrarel.FunctionAdapter
import app.transfers.requests.TransfersSearchScrollRequest
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import base.error.BaseError
import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import delegates.DelegatingAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.wrapClassOf
import navigation.RetryPressed
import navigation.SearchQueryEvent
import navigation.LoadSubscriptions
import navigation.WebLinkAction
import password.pdc.DelegateWrapper
import java.util.UUID

internal class HistoryViewModel2(
    savedStateHandle: SavedStateHandle,
    getHistoryTabRequestSearchItemUserCase: DelegatingAdapter,
    navigateByLaunchUrlUseCase: DelegatingAdapter,
    skeletonUseCase: AppComponent,
    updateCacheUserCase: DelegateWrapper,
    getRequestUserCase: ChatDatabaseHolder,
    appSettingsUserCase: DelegatingAdapter,
    sendGetSearchEvent: FunctionAdapter
) : ViewModel() {

    private val historyTabSearchItemUseCase = getHistoryTabRequestSearchItemUserCase
    private val getRequestUseCase = getRequestUserCase
    private val updateCacheUseCase = updateCacheUserCase
    private val navigateByLaunchUrlUseCaseField = navigateByLaunchUrlUseCase
    internal val sendGetSearchEventField = sendGetSearchEvent
    private val skeletonUseCaseField = skeletonUseCase

    /**
     * Starts at null, so collectors see null until the first intent publishes something. Its type
     * is Any? so that skeleton and subscription states of different types can share one flow.
     */
    private val stateFlow = MutableStateFlow<Any?>(null)
    val state = stateFlow.asStateFlow()

    /**
     * Read once in init from app settings and fixed for the view model's lifetime.
     */
    private val pageSize: Int
    private val prefetchDistance: Int
    /**
     * Identifies this screen session across process recreation, because init stores it in and
     * restores it from the saved state.
     */
    internal var eventId: String
    internal var lastQuery: String? = null

    init {
        val appSetting = appSettingsUserCase.invoke()
        pageSize = appSetting.pageSize
        prefetchDistance = appSetting.prefetchDistance
        val uuid = UUID.randomUUID().toString()
        // Reuse the event id kept in the saved state, or store a new one there
        val savedEventId: String? = savedStateHandle[EVENT_ID_KEY]
        // On first creation the key is absent, so a random UUID is stored and used. After
        // recreation that stored id is read back, and an empty stored value is also replaced by a
        // fresh UUID.
        this.eventId = if (savedEventId.isNullOrEmpty()) uuid.also { savedStateHandle[EVENT_ID_KEY] = it } else savedEventId
    }

    fun handleIntent(intent: BitmapUtils) {
        when (intent) {
            is SearchQueryEvent -> {
                val imageView = intent.searchEvent
                val query = intent.query
                startSearch(query, imageView)
                // Remembered so that RetryPressed can rerun this query. The request has already
                // captured the query, so setting it after startSearch does not change the running
                // search.
                lastQuery = query
            }
            is WebLinkAction -> navigateByLaunchUrlUseCaseField.openUrl(intent.launchUrl)
            is LoadSubscriptions -> {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        // On Success the payload is cast to SubscriptionData, and a null payload
                        // or null item list publishes nothing. A Failure publishes no state.
                        val response: CheckoutResult = getRequestUseCase.getRequest(true)
                        when (response) {
                            is Success -> {
                                val data = response.data as SubscriptionData?
                                data?.data?.let { items ->
                                    viewModelScope.launch(Dispatchers.IO) {
                                        updateCacheUseCase.fetchSubscriptions(SubscriptionsCache(items))
                                    }
                                    stateFlow.value = SubscriptionLoaded(SubscriptionData(items, null))
                                }
                            }
                            is Failure -> {}
                        }
                    } catch (e: Exception) {
                        // Any exception from the request or the cast is passed to the logging
                        // helper instead of escaping the coroutine.
                        wrapClassOf(this).onError(e)
                    }
                }
            }
            is RetryPressed -> startSearch(lastQuery, null)
        }
    }

    private fun startSearch(query: String?, imageView: ((TransfersSearchScrollRequest) -> Unit)?) {
        // The skeleton and the search run as separate coroutines, so the skeleton state may be set
        // before or after the first page is handled.
        viewModelScope.launch(Dispatchers.IO) {
            val placeholders: List<GridCellSet> = listOf(GridCellSet(AvatarType.AVATAR, 10))
            stateFlow.value = SkeletonLoaded(placeholders)
        }

        // The query goes in as searchText; a null query is passed through unchanged.
        val request = HistorySearchItemRequest(searchText = query, pageIndex = 0)
        // cachedIn shares the loaded pages within the view model scope. collectLatest cancels
        // handling of an older PagingData as soon as a newer one arrives.
        viewModelScope.launch(Dispatchers.IO) {
            historyTabSearchItemUseCase.invoke(
                setTotalSuggestion = ::setTotalSuggestion,
                emptyListReceived = ::emptyListReceived,
                search = request,
                imageView = imageView,
                errorListing = ::errorListing
            ).cachedIn(viewModelScope)
                .collectLatest { PublishFetchedItemState(this@HistoryViewModel2, query).run(it) }
        }
    }

    /**
     * Passed by reference to the search use case in startSearch, together with emptyListReceived
     * and errorListing.
     */
    fun setTotalSuggestion(total: Int) {
    }

    fun emptyListReceived() {
    }

    fun errorListing(error: BaseError) {
    }

    companion object {
        /**
         * Saved-state key under which eventId is kept across recreation.
         */
        const val EVENT_ID_KEY = "event"
    }
}
