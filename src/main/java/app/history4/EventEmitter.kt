/*
 * Wraps the given PagingData in a HistoryState and emits it on the view model's state flow.
 */
package app.history4

import androidx.paging.PagingData
import app.choose.state.HistoryState

class EventEmitter(private val viewModel: HistoryViewModel3) {
    suspend fun run(value: PagingData<*>) {
        viewModel.stateFlow.emit(HistoryState(value))
    }
}
