/*
 * Publishes the HideState marker on the view model's state flow.
 */
package app.history4

import app.choose.state.HideState

class HideStateEmitter(private val viewModel: HistoryViewModel3) {
    suspend fun run() {
        viewModel.stateFlow.emit(HideState)
    }
}
