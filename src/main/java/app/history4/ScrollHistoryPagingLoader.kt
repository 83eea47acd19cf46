/*
 * Runs the view model's history item use case with a fixed request and caches the paged flow in
 * the view model scope. Each snapshot is forwarded to EventEmitter as a HistoryState, and run
 * stays suspended while collecting.
 */
package app.history4

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.dto.HistoryItemRequest
import kotlinx.coroutines.flow.collectLatest

class ScrollHistoryPagingLoader(
    private val viewModel: HistoryViewModel3,
    private val request: HistoryItemRequest
) {
    suspend fun run() {
        viewModel.historyItemUseCase.invoke(
            viewModel::sendHistoryScrollEvent,
            viewModel::emptyListReceived,
            request,
            viewModel::errorListing
        ).cachedIn(viewModel.viewModelScope)
            .collectLatest { EventEmitter(viewModel).run(it) }
    }
}
