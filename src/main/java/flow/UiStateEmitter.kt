/*
 * Forwards each received state to the view model's UI state flow, suspending for as long as that
 * flow's emit suspends.
 */
package flow

import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.viewmodels.main.HistoryRedesignViewModel
import app.payment.model.State

internal class UiStateEmitter(
    val model: HistoryRedesignViewModel
) : suspend (State) -> Unit {

    override suspend fun invoke(item: State) {
        model._uiState.emit(item)
    }
}
