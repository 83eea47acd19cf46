/*
 * Holds the history search query, result state and the single running load job. searchText checks
 * the query against a minimum length from remote mini-app config, or a leading digit, then stores
 * it in SavedStateHandle, cancels the previous job and starts a new search. searchTextLoadMore
 * starts a page load only when no job is active. Both flows go through updateState, which runs the
 * upstream on IO, keeps the last successful list in items and publishes every state to uiState in
 * viewModelScope.
 */
package kz.garroro.mobile.payments.main.history.presentation.search

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appsettings.updater.AppConfigManager
import di.CoreInjector
import app.history2.HistoryItem
import app.json.JsonUtils.wrapJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import params.SearchTextLengthParam
import uistate.ApiResult
import usecases.HistorySearchUseCases
import java.util.UUID

@Keep
class HistorySearchViewModel(
    private val savedState: SavedStateHandle,
    private val useCases: HistorySearchUseCases,
) : ViewModel() {

    /**
     * A search cancels this job before replacing it and load-more skips while it is active, so at
     * most one load runs at a time.
     */
    private var job: Job? = null

    /**
     * The getter reads SavedStateHandle, so the query survives process recreation.
     */
    var searchText: String? = null
        get() = savedState.get(SEARCH_TEXT)
        private set(value) {
            savedState[SEARCH_TEXT] = value
            field = value
        }

    /**
     * Starts as Loading, so the screen shows a loader until the first result.
     */
    internal val _uiState = MutableStateFlow<ApiResult<List<HistoryItem>>>(ApiResult.Loading())
    val uiState: StateFlow<ApiResult<List<HistoryItem>>> = _uiState.asStateFlow()

    /**
     * One random id for this view model's lifetime, shared by all its analytics events.
     */
    val sessionId: String = UUID.randomUUID().toString()

    /**
     * Last successful list, used by the fragment to log a clicked item's position.
     */
    var items: List<HistoryItem> = emptyList()
        internal set

    /**
     * With a minimum length of 3, "ab" is ignored while "abc" and "7" start searches; null is
     * always ignored.
     */
    fun searchText(searchText: String?) {
        // A query starting with a digit is searched regardless of the configured minimum length
        if (searchText != null && (searchText.length >= paramPaymentSearchTextLength.minLength || (searchText.isNotEmpty() && searchText[0].isDigit()))) {
            this.searchText = searchText
            // Cancelling first keeps a slower earlier search from overwriting newer results.
            job?.cancel()
            job = useCases.search(this.searchText).updateState()
        }
    }

    fun searchTextLoadMore() {
        // Repeated end-of-list callbacks during a load would otherwise request the same page
        // twice.
        if (job?.isActive == true) {
            return
        }
        job = useCases.loadMore().updateState()
    }

    /**
     * flowOn moves only the use-case flow upstream to IO; the state updates below run in
     * viewModelScope.
     */
    private fun Flow<ApiResult<List<HistoryItem>>>.updateState(): Job =
        flowOn(Dispatchers.IO)
            .onEach { state ->
                if (state is ApiResult.Success) {
                    // Loading and Error leave the previous list in place.
                    items = state.data
                }
            }
            .onEach { _uiState.value = it }
            .launchIn(viewModelScope)

    /**
     * Read on every searchText call; falls back to default SearchTextLengthParam values when the
     * mini-app config or its searchTextLength entry is missing or cannot be parsed.
     */
    private val paramPaymentSearchTextLength: SearchTextLengthParam
        get() {
            val config = (CoreInjector.component.configManager as AppConfigManager)
                .getMiniAppConfig(PAYMENTS_MINI_APP)
            if (config != null) {
                val param = config.wrapJson().get("searchTextLength", SearchTextLengthParam.PARSER)
                if (param != null) {
                    return param
                }
            }
            return SearchTextLengthParam()
        }

    companion object {
        /**
         * Saved-state key; changing it means queries saved under the old key are no longer found.
         */
        private const val SEARCH_TEXT =
            "kz.garroro.mobile.payments.main.history.presentation.history.HistoryViewModel#SEARCH_TEXT"
        private const val PAYMENTS_MINI_APP = "paymentsMiniapp"
    }
}
