/*
 * Loads a group's payment history page by page and publishes each list state through an
 * AmplitudeManager whose flow screens observe via updates. refresh and loadNextPage mark the
 * loader busy, publish a loading state that still carries the current items, and start a request
 * whose FetchCallback writes the result back through updateState and clears loading; while a
 * request is in flight both calls return early.
 */
package app.paging

import actions.model.ListState
import actions.model.Loading
import actions.model.LoadingMore
import delegates.AmplitudeManager
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.card.CallbackList
import app.holder2.PayloadHolder
import com.bumptech.glide.e_2
import java.util.Date

class PagedLoader(
    val actor: ActivityTaskScheduler,
    val groupId: String,
    val fromDate: Date?,
    val toDate: Date?
) {
    /**
     * Falls back to 0 when the scheduler has no context; then no page size is less than it, so
     * hasMore never turns true.
     */
    val pageSize: Int =
        actor.getContextOrNull()?.resources?.getInteger(R.integer.listPageSize) ?: 0
    val stateFlow: PayloadHolder
    val stateStore: AmplitudeManager

    var state: ListState<*> =
        Loading(emptyList<Any?>())
    var pageNumber: Int = 0
    var hasMore: Boolean = false
    var loading: Boolean = false

    init {
        val amplitudeManager = AmplitudeManager()
        stateStore = amplitudeManager
        stateFlow = amplitudeManager.flow as PayloadHolder
    }

    fun refresh() {
        if (loading) {
            return
        }
        loading = true
        pageNumber = 0
        hasMore = false
        updateState(Loading(state.items))
        e_2.r(
            groupId,
            pageNumber,
            pageSize,
            fromDate,
            toDate
        )
            .subscribe(actor, FetchCallback(this, 1))
    }

    fun loadNextPage() {
        // Does nothing before the first rows have loaded, or once a short page has set hasMore.
        if (loading || hasMore || state.items.isEmpty()) {
            return
        }
        loading = true
        // The next page index is only sent, not stored; FetchCallback increments pageNumber once
        // the page arrives.
        val nextPage = pageNumber + 1
        updateState(LoadingMore(state.items))
        e_2.r(
            groupId,
            nextPage,
            pageSize,
            fromDate,
            toDate
        )
            .subscribe(actor, FetchCallback(this, 0))
    }

    /** The loader's states for a screen that holds the subscription (HistoryListFragment2): the listeners of [stateFlow]. */
    val updates: Updates
        get() = Updates(stateFlow)

    class Updates(private val holder: PayloadHolder) {
        /** [onState] gets each state on the receiver's side until the returned subscription is disposed. */
        fun subscribe(actor: ActorContextElement, onState: (ListState<*>) -> Unit): CallbackList.Subscription {
            val handle = holder.addListener(actor) { onState(it as ListState<*>) }
            return CallbackList.Subscription { handle.callback?.invoke() }
        }
    }

    fun updateState(newState: ListState<*>) {
        state = newState
        stateStore.post(newState)
    }
}
