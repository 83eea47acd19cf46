/*
 * Lets code in this module push a State into the view model's _uiState, suspending as that emit
 * does.
 */
package app.flow

import app.payment.model.State
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.search.HistorySearchRedesignViewModel

/**
 * Обертка над viewModel._uiState.emit
 * */
internal class HistorySearchEmitter(private val viewModel: HistorySearchRedesignViewModel) {
    suspend fun emit(state: State) {
        viewModel._uiState.emit(state)
    }
}
