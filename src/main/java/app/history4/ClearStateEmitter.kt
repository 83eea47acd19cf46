/*
 * Publishes the ClearState marker on the view model's state flow.
 */
package app.history4

import app.choose.state.ClearState

class ClearStateEmitter(private val viewModel: HistoryViewModel3) {
    suspend fun run() {
        viewModel.stateFlow.emit(ClearState)
    }
}
