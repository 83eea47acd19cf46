/*
 * Holds the history list state in stateHolder and starts history fetches whose results
 * SessionResultHandler turns back into Loaded or Failed states. load emits Loading with the
 * current items, requests the range in query and subscribes the handler on actor. Listeners are
 * added and removed through the store's locked list. hasMore and loaded are flags that the handler
 * and onEvent set.
 */
package loading

import actions.model.Loading
import app.deferred2.AsyncOperation
import app.history.model.HistoryState
import app.dispatch3.ActivityTaskScheduler
import history2.FilterOptionIncoming
import history2.Period
import app.holder2.PayloadHolder
import app.state6.SavedStateBase
import app.state6.SubscriptionIdAction
import app.state6.SubscriptionItemAction
import helpers.UiHelpers
import delegates.AmplitudeManager
import app.callback3.WeakDataCallback
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ListState(val actor: ActivityTaskScheduler) {
    var retryCount: Int = 0

    val stateHolder = AmplitudeManager(null, 3)

    val store = stateHolder.holder as PayloadHolder

    var hasMore = false
    var loaded = true

    var query: Period? = FilterOptionIncoming

    fun load() {
        val holder = stateHolder
        val payload = holder.holder as PayloadHolder
        // A fetch starts unless a Loading state holding items is already current: an empty
        // snapshot, or any snapshot that is not Loading, lets it through.
        if (payload.getSnapshot().items.isEmpty() || payload.getSnapshot() !is Loading<*>) {
            // retryCount is reset before it is passed to the fetch, so every load asks with 0;
            // SessionResultHandler's non-zero kind is what counts it up on success.
            retryCount = 0
            holder.emit(Loading(payload.getSnapshot().items))
            val startDate = query?.startDate
            val endDate = query?.endDate
            val request: AsyncOperation<HistoryState> = UiHelpers.fetchTransferHistory(startDate, endDate, retryCount)
            val handler = SessionResultHandler(this, 0)
            request.subscribe(actor, handler)
        }
    }

    /**
     * Adds [callback] to the listeners [stateHolder]'s emit tells of each new history state, under the
     * store's lock (HistoryListFragment's presenter, while its view lives).
     */
    fun addDataCallback(callback: WeakDataCallback?) {
        (store.secondary as ReentrantLock).withLock { (store.tertiary as ArrayList<Any?>).add(callback) }
    }

    /** Takes [callback] off the listeners again (HistoryListFragment.onDestroyView). */
    fun removeDataCallback(callback: WeakDataCallback?) {
        (store.secondary as ReentrantLock).withLock { (store.tertiary as ArrayList<Any?>).remove(callback) }
    }

    fun onEvent(event: SavedStateBase) {
        when (event) {
            is SubscriptionItemAction -> loaded = true
            is SubscriptionIdAction -> loaded = true
        }
    }
}
