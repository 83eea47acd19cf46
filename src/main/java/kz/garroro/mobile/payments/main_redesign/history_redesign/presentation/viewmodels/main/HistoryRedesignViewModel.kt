/*
 * Turns a paged payment-history stream into a flat list of month headers and payment rows, and
 * publishes that list as UI state. loadHistory and loadHistoryMore each wrap an action from the
 * use cases in DispatcherProvider. They then pass the resulting flow to updateState, which groups
 * every emission with groupItemsByDate and writes it to _uiState. Both loaders share the single
 * job field: a refresh cancels whatever is running, while a load-more is dropped if any collection
 * is still active. getLastPaymentTime reads back the most recently published list.
 */
package kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.date.formatMonthLabel
import app.chat.messages.DispatcherProvider
import historyload.LoadMoreAction
import app.paging2.RefreshAction
import historylist.Body
import app.history5.Header
import historylist.HistoryItemType
import app.history5.HistoryMainItem
import app.history2.HistoryItem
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
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ValueState
import usecases.HistoryUseCases

@Keep
class HistoryRedesignViewModel(
    private val useCases: HistoryUseCases
) : ViewModel() {

    private var job: Job? = null

    internal val _uiState = MutableStateFlow<State>(EmptyState())
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    /**
     * Only the upstream source runs on IO, while grouping and emission run in viewModelScope's
     * context. Any failure is caught once and turned into an error state, and this collection then
     * ends.
     */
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
                        _uiState.emit(ValidationErrorState(ValidationErrorReason.UseCase(it)))

                    is DomainErrorException.InnerCheckError -> {
                        _uiState.emit(ValidationErrorState(ValidationErrorReason.InvokeResult(it)))
                    }

                    else -> {
                        // An error without a message emits nothing, so the previous state stays on
                        // screen.
                        val message = it.message
                        if (message != null) {
                            _uiState.emit(ErrorState(message))
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun loadHistory(force: Boolean) {
        // Cancelling first means a refresh always replaces a refresh or load-more that is still in
        // flight.
        job?.cancel()
        val action = RefreshAction(useCases.source, force)
        job = updateState(DispatcherProvider(action))
    }

    fun loadHistoryMore() {
        // The call is ignored while any load is active, so repeated scroll triggers do not start
        // parallel page requests.
        if (job?.isActive == true) return
        val action = LoadMoreAction(useCases.pager)
        job = updateState(DispatcherProvider(action))
    }

    fun groupItemsByDate(items: List<HistoryItem>): List<HistoryMainItem> {
        val result = mutableListOf<HistoryMainItem>()

        // groupBy keeps keys in first-seen order, so the input must already be ordered by date.
        // For example, items dated March, March, February give Header(March), Body, Body,
        // Header(February), Body.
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

    fun getLastPaymentTime(): Long {
        // Returns the payment time in milliseconds of the first row in the published list. It
        // returns 0 when the state holds no list or the list has no rows.
        return ((uiState.value as? ValueState)?.value as? List<HistoryMainItem>)
            ?.firstOrNull { it.type == HistoryItemType.BODY }?.let {
                val data = it.itemHolder as? Body
                data?.historyItem?.paymentDate?.time
            } ?: 0L
    }

    sealed interface ValidationErrorReason {
        class UseCase(error: Throwable) : ValidationErrorReason
        class InvokeResult(error: DomainErrorException.InnerCheckError) : ValidationErrorReason
    }
}
