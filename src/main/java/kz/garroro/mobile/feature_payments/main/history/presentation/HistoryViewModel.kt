/*
 * Holds the payment history screen state as a StateFlow and fills it from the loader flows in the
 * history use cases. A full load cancels any running job. A load-more request is dropped while any
 * job is still active, so only one load writes the state at a time.
 */
package kz.garroro.mobile.feature_payments.main.history.presentation

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.history2.HistoryItem
import historyusecases.HistoryUseCases
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import paymentsstate.HistoryInitialState
import paymentsstate.HistoryState
import paymentsstate.HistorySuccessState
import pj.q0_2

@Keep
internal class HistoryViewModel(
    private val useCases: HistoryUseCases
) : ViewModel() {

    private val _uiState = MutableStateFlow<HistoryState>(HistoryInitialState())

    val uiState = _uiState.asStateFlow()

    private var job: Job? = null

    fun loadHistory(force: Boolean) {
        job?.cancel()
        job = updateState(useCases.loader.load(force))
    }

    fun loadHistoryMore() {
        if (job?.isActive == true) {
            return
        }
        job = updateState(useCases.moreLoader.load())
    }

    /**
     * Gives the date, in milliseconds, of the last loaded item. It returns 0 when the state is not
     * a success state or its list is empty.
     */
    val lastPaymentTime: Long
        get() = ((uiState.value as? HistorySuccessState<*>)?.data as List<HistoryItem>?)
            ?.lastOrNull()
            ?.date?.time
            ?: 0L

    /**
     * Every new load resets the state to HistoryInitialState before its first value. flowOn moves
     * only the loader flow upstream of it onto q0_2.c, while the state writes run in
     * viewModelScope's context.
     */
    private fun updateState(flow: Flow<HistoryState>) = flow
        .flowOn(q0_2.c)
        .onStart { _uiState.value = HistoryInitialState() }
        .onEach { _uiState.value = it }
        .launchIn(viewModelScope)
}
