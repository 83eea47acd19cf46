package app.chat.messages

import app.history2.HistoryItem
import app.payment.model.EmptyState
import app.payment.model.ThrowableResult
import app.payment.model.ValueState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.loading.load.LoadMoreAction as SearchLoadMoreAction
import app.loading.load.SearchWithDelayAction
import app.paging2.LoadMoreAction
import app.paging2.RefreshAction

/**
 * The redesigned payments history view models' list source (HistoryRedesignViewModel, HistorySearchRedesignViewModel):
 * runs one paging action (refresh, load more, search, search load more) when collected and gives the lists it
 * reports. A ValueState's list is emitted, an EmptyState as an empty list; a ThrowableResult's failure is thrown,
 * so the view model's catch turns it into its error state. Loading states carry no list and are passed over.
 */
@Suppress("UNCHECKED_CAST")
class DispatcherProvider(action: Any) : Flow<List<HistoryItem>> by flow({
    val states = FlowCollector<Any?> { state ->
        when (state) {
            is ValueState -> emit(state.value as? List<HistoryItem> ?: emptyList())
            is EmptyState -> emit(emptyList())
            is ThrowableResult -> throw state.throwable
        }
    }
    when (action) {
        is RefreshAction -> action.invoke(states)
        is LoadMoreAction -> action.invoke(states)
        is SearchWithDelayAction -> action(states)
        is SearchLoadMoreAction -> action(states)
        else -> throw IllegalArgumentException("Unknown history action: $action")
    }
})
