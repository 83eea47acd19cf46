/*
 * Emits the held BaseError, wrapped in ErrorState, on the view model's state flow.
 */
package app.history4

import app.choose.state.ErrorState
import base.error.BaseError

class ErrorStateEmitter(
    private val viewModel: HistoryViewModel3,
    private val error: BaseError
) {
    suspend fun run() {
        viewModel.stateFlow.emit(ErrorState(error))
    }
}
