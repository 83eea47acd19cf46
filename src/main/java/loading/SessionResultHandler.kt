/*
 * Applies a HistoryState result to ListState. With kind 0 the shown items are replaced and loaded
 * is cleared; any other kind appends to them and counts retryCount up. Both set hasMore from the
 * result, and a Failure keeps the current items with its error.
 */
package loading

import actions.model.Failed
import actions.model.Failure
import actions.model.Loaded
import actions.model.Result
import actions.model.Success
import app.history.model.HistoryState
import app.holder2.PayloadHolder

class SessionResultHandler(
    private val state: ListState,
    private val kind: Int
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>): Unit {
        when (kind) {
            0 -> {
                if (result is Success<*>) {
                    // loaded is cleared when the first page succeeds; ListState.onEvent sets it
                    // true again on subscription item or id events.
                    state.loaded = false
                    val history = result.data as HistoryState
                    state.hasMore = history.hasMore
                    state.stateHolder.emit(Loaded(history.historyItems))
                } else {
                    if (result !is Failure<*>) throw NoWhenBranchMatchedException()
                    val stateHolder = state.stateHolder
                    val payload = stateHolder.holder as PayloadHolder
                    stateHolder.emit(Failed(payload.getSnapshot().items, result.error))
                }
                return Unit
            }
            else -> {
                val stateHolder = state.stateHolder
                val nextState = if (result is Success<*>) {
                    state.retryCount++
                    val history = result.data as HistoryState
                    state.hasMore = history.hasMore
                    val payload = stateHolder.holder as PayloadHolder
                    // For example, 15 held items and 5 new ones emit Loaded with 20. retryCount
                    // goes up only on success, so a failed call leaves it unchanged.
                    Loaded(payload.getSnapshot().items + history.historyItems)
                } else {
                    if (result !is Failure<*>) throw NoWhenBranchMatchedException()
                    val payload = stateHolder.holder as PayloadHolder
                    Failed(payload.getSnapshot().items, result.error)
                }
                stateHolder.emit(nextState)
                return Unit
            }
        }
    }
}
