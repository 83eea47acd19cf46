/*
 * Holds the history screen state as a StateFlow fed by flows from the injected component. Each
 * emitted State replaces the current one. loadHistory always restarts the refresh. loadHistoryMore
 * starts the load-more flow only when no job is running.
 */
package kz.garroro.mobile.payments.main.history.presentation

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di12.ViewComponent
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
import kotlinx.coroutines.flow.onEach
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ValueState

@Keep
class HistoryViewModel(private val useCases: ViewComponent) : ViewModel() {

    internal val _uiState = MutableStateFlow<State>(EmptyState())
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    private var job: Job? = null

    fun loadHistory(force: Boolean) {
        // Cancelling first keeps an older refresh from overwriting the new one.
        job?.cancel()
        job = useCases.useCases.refresh(force).updateState()
    }

    fun loadHistoryMore() {
        // A running refresh also blocks loading more.
        if (job?.isActive == true) return
        job = useCases.repositories.loadMore().updateState()
    }

    @Suppress("UNCHECKED_CAST")
    fun getLastPaymentTime(): Long {
        // Uses the first entry of a ValueState list. For example, a first item paid at epoch
        // millisecond 5000 gives 5000. An empty list, a null item, any other state or a null date
        // gives 0.
        return ((uiState.value as? ValueState)?.value as? List<HistoryItem?>)
            ?.firstOrNull()
            ?.paymentDate
            ?.time
            ?: 0L
    }

    private fun Flow<State>.updateState(): Job {
        // flowOn moves only the upstream work to IO. The state writes run on viewModelScope's main
        // dispatcher, and an error resets the state to EmptyState and ends that job.
        return flowOn(Dispatchers.IO)
            .onEach { _uiState.value = it }
            .catch { _uiState.value = EmptyState() }
            .launchIn(viewModelScope)
    }
}
