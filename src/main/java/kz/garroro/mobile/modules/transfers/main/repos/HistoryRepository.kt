/*
 * Keeps a paged transfer history list, fetched 20 items per page for the optional date filter, and
 * publishes each step as Loading, LoadingMore, Loaded or Failed. forceRefresh restarts at page 0
 * and replaces the list, while loadMore appends the next page until a short page marks the end.
 * Subscription events, historyIsOutdated and clear set a flag, and refresh only reloads when that
 * flag is set. historyItemObserver merges live status updates from the server into the cached
 * items.
 */
package kz.garroro.mobile.modules.transfers.main.repos

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataMutable
import kz.garroro.mobile.core.async.model.LongListDataObservable
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.modules.transfers.main.controller.model.SubscriptionChangedEvent
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItem
import kz.garroro.mobile.modules.transfers.main.model.TransferHistoryItemStatus
import kz.garroro.mobile.modules.transfers.main.repos.actions.HistoryAction
import kz.garroro.mobile.modules.transfers.main.steps.calendar.model.HistoryFilter

class HistoryRepository(private val actor: Actor) {
    /**
     * Any assignment, including null or the same filter, reloads at once from page 0 with the new
     * dates.
     */
    var historyFilter: HistoryFilter? = null
        set(value) {
            field = value
            forceRefresh()
        }

    private var noMoreData = false
    private var pageNumber = 0

    private val historyMutable = LongListDataMutable<TransferHistoryItem>()
    val history: LongListDataObservable<TransferHistoryItem> = historyMutable.observable

    /**
     * Cleared only after a successful first-page load, so after a failure the next refresh
     * requests again.
     */
    private var isHistoryNeedsUpdating = true

    fun onSubscriptionEvent(event: SubscriptionChangedEvent) {
        when (event) {
            is SubscriptionChangedEvent.Saved -> historyIsOutdated()
            is SubscriptionChangedEvent.Removed -> historyIsOutdated()
            // A new name is kept by the subscription list; history items do not change.
            is SubscriptionChangedEvent.Renamed -> Unit
        }
    }

    fun refresh() {
        if (isHistoryNeedsUpdating) {
            forceRefresh()
        }
    }

    fun forceRefresh() {
        // The request is skipped only when a Loading state already holds items; an empty list
        // always starts a new request.
        if (historyMutable.data.items.isEmpty() || historyMutable.data !is LongListData.Loading) {
            pageNumber = 0
            noMoreData = false
            historyMutable.data = LongListData.Loading(historyMutable.data.items)

            HistoryAction.call(historyFilter?.startDate, historyFilter?.endDate, pageNumber, pageSize)
                    .onComplete(actor) { result ->
                        if (result is AsyncResult.Success) {
                            isHistoryNeedsUpdating = false
                            // A page shorter than pageSize ends paging: 13 items set noMoreData,
                            // while exactly 20 leave more pages possible.
                            noMoreData = result.data.historyItems.size < pageSize
                            historyMutable.data = LongListData.Loaded(result.data.historyItems)
                        } else if (result is AsyncResult.Failure) {
                            historyMutable.data = LongListData.Failed(historyMutable.data.items, result.error)
                        }
                    }
        }
    }

    fun loadMore() {
        if (historyMutable.data !is LongListData.Loading &&
                historyMutable.data !is LongListData.LoadingMore &&
                !noMoreData &&
                historyMutable.data.items.isNotEmpty()) {
            // The counter is only advanced on success, so after a failure the next loadMore asks
            // for the same page again.
            val newPageNumber = pageNumber + 1
            historyMutable.data = LongListData.LoadingMore(historyMutable.data.items)

            HistoryAction.call(historyFilter?.startDate, historyFilter?.endDate, newPageNumber, pageSize)
                    .onComplete(actor) { result ->
                        historyMutable.data = when (result) {
                            is AsyncResult.Success -> {
                                pageNumber++
                                noMoreData = result.data.historyItems.size < pageSize

                                // The new page is appended after the items already held when the
                                // response arrives.
                                LongListData.Loaded(historyMutable.data.items + result.data.historyItems)
                            }
                            is AsyncResult.Failure ->
                                LongListData.Failed(historyMutable.data.items, result.error)
                        }
                    }
        }
    }

    fun historyIsOutdated() {
        isHistoryNeedsUpdating = true
    }

    val historyItemObserver = object : ServerEventObserver<TransferHistoryItemStatus>(actor) {
        override fun onServerEvent(data: TransferHistoryItemStatus) {
            // Copies the new status, title and description into every item whose transferId
            // matches; all other items are kept as they are.
            val list = historyMutable.data.items.map { item ->
                if (item.transferId == data.transferId) {
                    item.copy(
                            status = data.status,
                            statusTitle = data.statusTitle,
                            statusDescription = data.statusDescription
                    )
                } else {
                    item
                }
            }
            // Publishes Loaded even if a load was in progress or had failed, which replaces that
            // state.
            historyMutable.data = LongListData.Loaded(list)
        }

        override fun onError(error: AsyncError) {
            // Errors are ignored.
        }
    }

    fun clear(): DeferredResult<Unit> {
        historyMutable.data = LongListData.Loaded(emptyList())
        // Marks the history as outdated so the next refresh reloads instead of keeping the empty
        // list.
        historyIsOutdated()
        return DeferredResult.resolved(Unit)
    }

    companion object {
        private const val pageSize = 20
    }
}
