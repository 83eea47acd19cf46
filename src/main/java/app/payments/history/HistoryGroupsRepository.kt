package app.payments.history

import actions.model.Failure
import actions.model.Success
import app.async.mapResult
import app.barcode.DateRange
import app.barcode.GroupsFilterSummary
import app.barcode.HistoryGroupItem
import app.barcode.HistoryGroupsInfo
import app.callback3.FailedResult
import app.callback3.LoadedResult
import app.callback3.NoDataMarker
import app.callback3.PagedState
import app.callback3.WeakListener
import app.deferred2.AsyncOperation
import app.dispatch3.ActivityTaskScheduler
import app.json.JSObject
import operations.PaymentOperations
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The payments history groups (totals and groups) of the filter chosen last: the older
 * HistoryGroupsProvider for the newer screens. A filter request first clears the data (observers
 * show their loading skeleton, [NoDataMarker]), then hands them the loaded totals
 * ([LoadedResult] of a [HistoryGroupsInfo]) or a failure that keeps the last totals
 * ([FailedResult]). The payments main controller (auth.AuthClearer) holds one, as its
 * fetchRepository.
 */
class HistoryGroupsRepository(private val actor: ActivityTaskScheduler) {

    /** The listeners of the groups' state, weakly bound to their screens. */
    inner class Observable {
        val lock = ReentrantLock()
        val observers = ArrayList<WeakListener>()

        /** Adds the listener and hands it the current state at once, as a screen shown later needs it. */
        fun addObserver(listener: WeakListener) {
            lock.withLock { observers.add(listener) }
            listener.onData(state)
        }

        /** The state is handed to every listener whose receiver is still alive, outside the lock. */
        fun notifyObservers(state: PagedState) {
            val listeners = lock.withLock { ArrayList(observers) }
            for (listener in listeners) {
                if (listener.listenerRef.get() != null) {
                    listener.onData(state)
                }
            }
        }
    }

    val observable = Observable()

    /** The filter the groups were asked for last; null until one is chosen. */
    var filter: DateRange? = null
        private set

    var state: PagedState = NoDataMarker()
        private set

    /** Loads the groups of the filter's dates (the older PAY_HISTORY_GROUPS request's from and to). */
    fun requestFilter(filter: DateRange) {
        this.filter = filter
        update(NoDataMarker())
        requestGroups(filter).subscribe(actor) { result ->
            when (result) {
                is Success<*> -> update(LoadedResult(result.data))
                is Failure<*> -> update(FailedResult(state.payload, result.error))
                else -> Unit
            }
        }
    }

    /** No filter: the groups are emptied, as the older provider's clear. */
    fun clear() {
        filter = null
        update(NoDataMarker())
    }

    private fun update(newState: PagedState) {
        state = newState
        observable.notifyObservers(newState)
    }

    private fun requestGroups(filter: DateRange): AsyncOperation<HistoryGroupsInfo> {
        val params = JSObject(null as String?).apply {
            putDate("from", filter.startDate, PaymentOperations.DATE_FORMAT)
            putDate("to", filter.endDate, PaymentOperations.DATE_FORMAT)
        }
        return PaymentOperations.send("Get History Groups URL", params).mapResult { response ->
            val data = response.body.getJSObjectOpt("data") ?: JSObject(null as String?)
            val summary = data.getObject("filterSummary", GroupsFilterSummary.FACTORY)
            HistoryGroupsInfo(
                summary.bonus,
                summary.amount,
                summary.count,
                data.getSafeObjectArrayOpt("groups", HistoryGroupItem.FACTORY)
            )
        }
    }
}
