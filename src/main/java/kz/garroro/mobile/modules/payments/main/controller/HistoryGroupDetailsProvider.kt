/*
 * Loads the payment history items of one group page by page and publishes each state change
 * through the observable historyGroup list. refresh restarts at page 0 and replaces the items,
 * while loadMore requests the page after pageIndex and appends it. Both set loading before sending
 * and clear it in the completion callback run through receiver, so only one request is in flight
 * at a time. A page shorter than pageSize marks the end, and after that loadMore does nothing
 * until the next refresh.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataMutable
import kz.garroro.mobile.core.async.model.LongListDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupDetailRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupDetailResponse
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.util.android.Res
import java.util.Date

class HistoryGroupDetailsProvider(
        private val receiver: Actor,
        val groupId: String,
        val startDate: Date?,
        val endDate: Date?
) {

    private var loading = false
    private var noMoreData = false
    private var pageIndex = 0
    private val pageSize = Res.integer(R.integer.payments_history_page_size)

    private val historyGroupMutable = LongListDataMutable<HistoryItem>()
    val historyGroup: LongListDataObservable<HistoryItem> = historyGroupMutable.observable
    /**
     * Every assignment goes through the setter, which mirrors the new state into
     * historyGroupMutable so that observers see it; it starts as Loading with no items.
     */
    private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())
        set(value) {
            field = value
            historyGroupMutable.data = value
        }

    fun refresh() {
        if (loading) return

        loading = true
        pageIndex = 0
        noMoreData = false
        data = LongListData.Loading(data.items)

        server.sendMessage(HistoryGroupDetailRequest(groupId, pageIndex, pageSize, startDate, endDate), HistoryGroupDetailResponse.READER).onComplete(receiver) { asyncResult ->
            when (asyncResult) {
                is AsyncResult.Success<HistoryGroupDetailResponse> -> {
                    // Example: with a page size of 20, a reply of 7 items sets noMoreData, while
                    // exactly 20 leaves it false, so one more request may come back empty.
                    noMoreData = asyncResult.data.paymentsHistory.size < pageSize
                    data = LongListData.Loaded(asyncResult.data.paymentsHistory)
                    loading = false
                }
                is AsyncResult.Failure -> {
                    data = LongListData.Failed(data.items, asyncResult.error)
                    loading = false
                }
            }
        }
    }

    fun loadMore() {
        if (loading || noMoreData || data.items.isEmpty()) return

        loading = true
        // pageIndex is advanced only on success, so the next loadMore after a failed page asks for
        // the same page again.
        val nextPage = pageIndex + 1
        data = LongListData.LoadingMore(data.items)

        server.sendMessage(HistoryGroupDetailRequest(groupId, nextPage, pageSize, startDate, endDate), HistoryGroupDetailResponse.READER).onComplete(receiver) { asyncResult ->
            when (asyncResult) {
                is AsyncResult.Success<HistoryGroupDetailResponse> -> {
                    pageIndex++
                    noMoreData = asyncResult.data.paymentsHistory.size < pageSize
                    data = LongListData.Loaded(data.items + asyncResult.data.paymentsHistory)
                    loading = false
                }
                is AsyncResult.Failure -> {
                    data = LongListData.Failed(data.items, asyncResult.error)
                    loading = false
                }
            }
        }
    }

}
