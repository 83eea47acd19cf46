/*
 * Pushes each State it receives into the history view model's _uiState through suspending emit.
 */
package payments.history2

import app.payment.model.State
import kz.garroro.mobile.payments.main.history.presentation.HistoryViewModel

class UiStateCollector(
    private val model: HistoryViewModel
) {

    suspend fun collect(state: State) {
        model._uiState.emit(state)
    }
}
