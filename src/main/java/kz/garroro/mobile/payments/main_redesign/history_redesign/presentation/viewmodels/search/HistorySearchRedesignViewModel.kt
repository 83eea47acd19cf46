/*
 * Runs a payment-history search and publishes the results as month-grouped UI state, in the same
 * shape as the main history list. searchText checks a query against a configured minimum length,
 * stores it in the SavedStateHandle and starts a delayed search. searchTextLoadMore pages further
 * through the same results. Both go through updateState, which maps each emitted list through
 * groupItemsByDate into _uiState. They share one job: a new query cancels the running one, while
 * load-more is skipped as long as anything is running. Failures become the nested validation
 * states or a plain message state.
 */
package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config3.AppConfig
import app.util.date.formatMonthLabel
import app.chat.messages.DispatcherProvider
import historylist.Body
import app.history5.Header
import historylist.HistoryItemType
import app.history5.HistoryMainItem
import app.history2.HistoryItem
import historysearch.LoadMoreAction
import app.loading.load.SearchWithDelayAction
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import auth.core.LocaleManager
import payments.PaymentsSdk
import settings.SettingsSdk
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ValueState
import usecases.SearchState
import java.util.UUID
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.DomainErrorException
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.ErrorState
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.handleError

@Keep
internal class HistorySearchRedesignViewModel(
    private val savedState: SavedStateHandle,
    private val useCases: SearchState,
) : ViewModel() {

    companion object {
        /**
         * Key under which the current query is kept in the saved state.
         */
        private const val SEARCH_TEXT = "HistorySearchRedesignViewmodel#searchText"
        /**
         * Mini-app name whose remote config supplies the minimum query length.
         */
        private const val PAYMENTS_MINI_APP = "paymentsMiniapp"
    }

    private var job: Job? = null
    internal var searchText: String? = null
    /**
     * A new random value per ViewModel instance, so it stays fixed for the lifetime of one search
     * screen.
     */
    val sessionId = UUID.randomUUID().toString()

    internal val _uiState = MutableStateFlow<State>(EmptyState())
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    var items = emptyList<HistoryItem>()
        private set

    private fun updateState(flow: Flow<List<HistoryItem>>): Job {
        return flow
            .flowOn(Dispatchers.IO)
            .map { groupItemsByDate(it) }
            .onEach {
                _uiState.tryEmit(ValueState(it))
            }
            .catch {
                handleError(it)
                when (it) {
                    !is DomainErrorException ->
                        _uiState.emit(ValidationHistoryErrorState.QueryValidationError(it))

                    is DomainErrorException.InnerCheckError -> {
                        // A failed check is reported with its checkId as msg and its alertId as
                        // id.
                        _uiState.emit(
                            ValidationHistoryErrorState.InvokeResultValidationError(
                                it.checkId,
                                it.alertId
                            )
                        )
                    }

                    else -> {
                        it.message?.let { errorMessage ->
                            _uiState.emit(ErrorState(errorMessage))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reads the saved-state copy, which survives process recreation, rather than the in-memory
     * field.
     */
    @JvmName("getSearchText")
    fun getSearchText(): String? = savedState[SEARCH_TEXT]

    private fun setSearchText(value: String?) {
        // Both copies are written so the saved state and searchText stay equal.
        savedState[SEARCH_TEXT] = value
        searchText = value
    }

    fun searchText(searchText: String?) {
        // A query starting with a digit is searched before the configured minimum length
        val isSearchTextValid = searchText != null &&
            (searchText.length >= getParamPaymentSearchTextLength().size || (searchText.isNotEmpty() && searchText[0].isDigit()))

        // For example, with a configured length of 3, "ab" and "" are ignored, while "1" and "abc"
        // start a search. A rejected query leaves the running search and the current state
        // untouched.
        if (isSearchTextValid) {
            setSearchText(searchText)
            job?.cancel()
            // The query is read back from saved state, which at this point holds the value that
            // was just validated.
            val action = SearchWithDelayAction(getSearchText(), useCases.paginatorSearch)
            job = updateState(DispatcherProvider(action))
        }
    }

    /** [searchTextLoadMore] under the name the redesigned search screen's paging calls (SearchParams). */
    fun loadMore() = searchTextLoadMore()

    fun searchTextLoadMore() {
        // Skipped while a search or an earlier page is still loading, so the same page is not
        // requested twice.
        if (job?.isActive == true) return
        val action = LoadMoreAction(useCases.paginatorLoadMore)
        job = updateState(DispatcherProvider(action))
    }

    /**
     * Read on every query, so a config change applies from the next keystroke. A missing payments
     * config gives AppConfig(), and a config without searchTextLength gives AppConfig.DEFAULT.
     */
    private fun getParamPaymentSearchTextLength(): AppConfig {
        return SettingsSdk.getComponent().getAppConfigManager()
            .getMiniAppConfig(PAYMENTS_MINI_APP)?.let {
                JsonUtils.wrapJson(it).getOrDefault("searchTextLength", AppConfig.DEFAULT)
            } ?: AppConfig()
    }

    fun groupItemsByDate(items: List<HistoryItem>): List<HistoryMainItem> {
        val result = mutableListOf<HistoryMainItem>()

        // Same grouping as the main history list: one header per month label in first-seen order,
        // each followed by its rows.
        items.groupBy {
            it.paymentDate.formatMonthLabel((PaymentsSdk.getComponent().localeManager as LocaleManager).readLocale().toLocale())
        }.forEach { (key, value) ->
            result.add(HistoryMainItem(HistoryItemType.HEADER, Header(key)))
            val groupedItems = value.map {
                HistoryMainItem(
                    type = HistoryItemType.BODY,
                    itemHolder = Body(it)
                )
            }
            result.addAll(groupedItems)
        }
        return result
    }

    /**
     * Search-specific error states, each usable both as a State for uiState and as a
     * ValidationErrorState.
     */
    sealed interface ValidationHistoryErrorState : ValidationErrorState {

        /**
         * Carries the raw failure as its cause and has no message or id.
         */
        data class QueryValidationError(override val cause: Throwable) : State(), ValidationHistoryErrorState {

            override val msg = null
            override val id = null
        }

        data class InvokeResultValidationError(override val msg: String?, override val id: String?) : State(), ValidationHistoryErrorState
    }
}
