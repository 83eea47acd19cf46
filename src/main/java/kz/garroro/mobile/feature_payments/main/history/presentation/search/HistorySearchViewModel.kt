/*
 * Runs payment-history searches and exposes the results as a state flow that the screen observes.
 * A query is accepted only if it reaches the configured minimum length or starts with a digit. An
 * accepted query is stored in the saved state, and the search use case's flow is collected into
 * the UI state. Only one job is tracked at a time: a new accepted query cancels the previous job,
 * while load-more is skipped while the current job is still active. A failing source flow resets
 * the state to a default HistoryUiState.
 */
package kz.garroro.mobile.feature_payments.main.history.presentation.search

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dz.JsonConfigStore
import fk.AppHolder
import app.history2.HistoryItem
import java.util.UUID
import kk.FlowUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ng0.SearchUseCases
import qe0.SearchLengthConfig
import qf0.HistoryUiState

@Keep
class HistorySearchViewModel(
    private val savedState: SavedStateHandle,
    private val useCases: SearchUseCases
) : ViewModel() {

    val _uiState = MutableStateFlow(HistoryUiState())
    val uiState = _uiState.asStateFlow()

    private var job: Job? = null
    val sessionId = UUID.randomUUID().toString()

    var items: List<HistoryItem> = listOf()
    private var searchText: String? = null

    // Minimum query length taken from the "paymentsMiniapp" config, default when absent
    private val paramPaymentSearchTextLength: SearchLengthConfig
        get() = (FlowUtils.getInstance().configStore as JsonConfigStore).getJsonObject(PAYMENTS_MINI_APP)?.let {
            AppHolder.jsonReader(it).read(
                "searchTextLength",
                SearchLengthConfig.serializer()
            ) as SearchLengthConfig?
        } ?: SearchLengthConfig()

    private fun setSearchText(text: String?) {
        savedState[SEARCH_TEXT] = text
        searchText = text
    }

    /**
     * Runs the source on the IO dispatcher and copies each emitted state into _uiState. The catch
     * comes after onEach, so errors from both steps reset the state. It returns the collecting Job
     * so callers can cancel it or check it.
     */
    private fun updateState(
        source: Flow<HistoryUiState>,
    ) = source
        .flowOn(Dispatchers.IO)
        .onEach { state -> _uiState.value = state }
        .catch { _uiState.value = HistoryUiState() }
        .launchIn(viewModelScope)

    fun getSearchText(): String? = savedState[SEARCH_TEXT]
    /**
     * With a minLength of 3, "ab" is ignored, "abc" is accepted and "7" is accepted because it
     * starts with a digit. Null and rejected text leave the current search running.
     */
    fun searchText(text: String?) {
        if (text != null && (
                    text.length >= paramPaymentSearchTextLength.minLength ||
                            text.isNotEmpty() && text[0].isDigit())
        ) {
            setSearchText(text)
            job?.cancel()
            // The query is read back from the saved state that was just written, and the previous
            // collection is cancelled first so that older results cannot overwrite the new ones.
            job = updateState(useCases.searchUseCase(getSearchText()))
        }
    }

    fun searchTextLoadMore() {
        val searchJob = job
        // A search or load-more still in progress blocks another page request. Once the job has
        // finished, it is replaced without being cancelled.
        if (searchJob != null && searchJob.isActive) return
        job = updateState(useCases.loadMoreUseCase())
    }

    companion object {
        private const val SEARCH_TEXT =
            "kz.garroro.mobile.feature_payments.main.history.presentation.history.HistoryViewModel#SEARCH_TEXT"

        private const val PAYMENTS_MINI_APP = "paymentsMiniapp"
    }
}
