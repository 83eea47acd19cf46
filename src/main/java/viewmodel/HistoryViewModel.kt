package viewmodel

import actions.model.Failure
import actions.model.Success
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.async.awaitResult
import app.chat.model2.AppUtils
import app.dispatch3.ActorContextElement
import app.flow.async.BaseActivity
import app.history.model.ItemsPage
import app.sheet.ActivityTracker
import app.startup3.AppBootstrap
import app.transfer8.HistorySearchItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.withContext
import kz.garroro.core_domain.models.async.AsyncException
import di.AppComponents
import kz.garroro.mobile.R
import java.util.UUID

/**
 * The transfer history search screen's view model (TransfersHistorySearchFragment): the pages of the
 * transfers that match [searchText], from the transfer history search request
 * (AppBootstrap.searchTransferHistory, pages from 0), and the opening of a found transfer's receipt.
 */
class HistoryViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /** The transfers history page size (the screen also caps its search text at it). */
    val pageSize: Int = application.resources.getInteger(R.integer.history_page_size_default)

    /** The search session's id for analytics; kept in the saved state, so a recreated screen keeps it. */
    val eventId: String = savedStateHandle.get<String>(EVENT_ID_KEY)
        ?: UUID.randomUUID().toString().also { savedStateHandle[EVENT_ID_KEY] = it }

    private val query = MutableStateFlow(savedStateHandle.get<String>(SEARCH_TEXT_KEY) ?: "")

    /** The text searched; a new text starts the search again from its first page. */
    var searchText: String
        get() = query.value
        set(value) {
            savedStateHandle[SEARCH_TEXT_KEY] = value
            query.value = value
        }

    /** The found transfers of the current text, page by page, kept across the screen's recreation. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val state: Flow<PagingData<Any>> = query
        .flatMapLatest { text ->
            Pager(PagingConfig(pageSize = pageSize)) { SearchPagingSource(text) }.flow
        }
        .cachedIn(viewModelScope)

    /** Opens the receipt of a found transfer through the app's link navigation (as the global search opens a picked item's link), from the activity on screen. */
    fun openReceipt(item: HistorySearchItem) {
        val url = item.receiptLaunchUrl ?: return
        val activity = ActivityTracker.currentActivity() ?: return
        val route = AppComponents.get().deepLinkResolver.resolve(AppUtils.parseDeepLink(url))
        route?.launch(activity)
    }

    /** The pages of one search text; a page that says no more follow ends the list. */
    private class SearchPagingSource(private val text: String) : PagingSource<Int, Any>() {

        override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
            val page = params.key ?: 0
            // The request answers through an actor: the one of the activity the screen is shown in.
            val actor = (ActivityTracker.currentActivity() as? BaseActivity)?.actor as? ActorContextElement
                ?: return LoadResult.Error(IllegalStateException("No screen to load the transfer history search for"))
            return try {
                val answer = withContext(actor) { AppBootstrap.searchTransferHistory(page, text).awaitResult() }
                if (answer is Failure<*>) throw AsyncException(answer.error)
                val result = (answer as Success<*>).data as ItemsPage
                LoadResult.Page(
                    data = result.items.filterNotNull(),
                    prevKey = if (page == 0) null else page - 1,
                    nextKey = if (result.hasNext) result.page + 1 else null,
                )
            } catch (error: Exception) {
                LoadResult.Error(error)
            }
        }
    }

    private companion object {
        const val EVENT_ID_KEY = "viewmodel.HistoryViewModel#eventId"
        const val SEARCH_TEXT_KEY = "viewmodel.HistoryViewModel#searchText"
    }
}
