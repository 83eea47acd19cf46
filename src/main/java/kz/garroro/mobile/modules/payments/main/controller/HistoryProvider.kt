/*
 * Pages through the user's payment history for HistoryDataSource consumers and notifies registered
 * listeners of every state change. refresh and loadMore follow one scheme: a loading flag blocks
 * overlapping requests, the first page replaces the items, later pages are appended, and a page
 * shorter than pageSize ends paging. While a listener is subscribed, server events keyed by
 * PAYMENTS_HISTORY_ITEM update the status of the matching payment in place. After each first page,
 * the items are checked against the last-seen payment time to tell an UnprocessedPaymentListener
 * whether an unprocessed payment is waiting.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.async.model.LongListDataListeners
import kz.garroro.mobile.core.network.ServerEventObserver
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.HistoryRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryResponse
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus
import kz.garroro.mobile.util.android.Res
import history.HistoryDataSource

/**
 * Event key under which the server pushes single HistoryItem updates.
 */
private const val PAYMENTS_HISTORY_ITEM = "PAYMENTS_HISTORY_ITEM"

class HistoryProvider(
        private val receiver: Actor
) : HistoryDataSource {

    private var loading = false
    private var noMoreData = false
    private var pageIndex = 0
    private val pageSize = Res.integer(R.integer.payments_history_page_size)

    private val listeners = LongListDataListeners<HistoryItem>()
    /**
     * The setter fires each new state to all listeners, so every assignment below is also a
     * notification.
     */
    private var data: LongListData<HistoryItem> = LongListData.Loading(emptyList())
        set(value) {
            field = value
            listeners.fireDataChanged(value)
        }

    /** [refresh] as the newer receipt's cancel calls it (history.HistoryDataSource). */
    override fun reload() = refresh()

    fun refresh() {
        if (loading) return

        loading = true
        pageIndex = 0
        noMoreData = false
        data = LongListData.Loading(data.items)

        server.sendMessage(HistoryRequest(pageIndex, pageSize, null, null), HistoryResponse.READER).onComplete(receiver) { asyncResult ->
            when (asyncResult) {
                is AsyncResult.Success<HistoryResponse> -> {
                    noMoreData = asyncResult.data.historyItems.size < pageSize
                    data = LongListData.Loaded(asyncResult.data.historyItems)
                    // Only refresh runs the unprocessed check, so pages added by loadMore never
                    // change the indicator.
                    checkPaymentDates(asyncResult.data.historyItems)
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
        // pageIndex moves only after a successful page, so a failed loadMore retries the same page
        // next time.
        val nextPage = pageIndex + 1
        data = LongListData.LoadingMore(data.items)

        server.sendMessage(HistoryRequest(nextPage, pageSize, null, null), HistoryResponse.READER).onComplete(receiver) { asyncResult ->
            when (asyncResult) {
                is AsyncResult.Success<HistoryResponse> -> {
                    noMoreData = asyncResult.data.historyItems.size < pageSize
                    data = LongListData.Loaded(data.items + asyncResult.data.historyItems)
                    loading = false
                    pageIndex++
                }
                is AsyncResult.Failure -> {
                    data = LongListData.Failed(data.items, asyncResult.error)
                    loading = false
                }
            }
        }
    }

    fun subscribe(listener: LongListDataListener<HistoryItem>) {
        listeners.add(listener)
        // The new listener gets the current state at once instead of waiting for the next change.
        listener.fireDataChanged(data)
        server.subscribe(PAYMENTS_HISTORY_ITEM, historyObserver, HistoryItem.READER)
    }

    fun unsubscribe(listener: LongListDataListener<HistoryItem>) {
        listeners.remove(listener)
        server.unsubscribe(PAYMENTS_HISTORY_ITEM, historyObserver)
    }

    fun clear() {
        data = LongListData.Loading(emptyList())
    }

    private val historyObserver = object : ServerEventObserver<HistoryItem>(receiver) {
        override fun onServerEvent(data: HistoryItem) {
            // Only the item with the same paymentId gets the new status and the other items stay
            // as they are; the state becomes Loaded whatever it was before.
            this@HistoryProvider.data = LongListData.Loaded(this@HistoryProvider.data.items.map {
                if (it.paymentId == data.paymentId) it.copy(paymentStatus = data.paymentStatus) else it
            })
        }

        override fun onError(error: AsyncError) {
        }
    }

    private var paymentListener: UnprocessedPaymentListener? = null

    fun setPaymentListener(paymentListener: UnprocessedPaymentListener?) {
        this.paymentListener = paymentListener
    }

    fun getPaymentListener(): UnprocessedPaymentListener? {
        return paymentListener
    }

    // Tells the listener whether any payment newer than the last seen one is still not processed
    private fun checkPaymentDates(historyItems: List<HistoryItem>) {
        // Example: with paymentLastSeenMillis at 1000, an item dated 1500 that is not PROCESSED
        // raises the indicator, while an item at 1000 or earlier, or any PROCESSED item, does not.
        val hasUnprocessedPayment = historyItems.any { it.paymentDate.time > paymentsUnit.paymentLastSeenMillis && it.paymentStatus != PaymentStatus.PROCESSED }
        if (hasUnprocessedPayment) {
            paymentListener?.onHasUnprocessedPayment()
        } else {
            paymentListener?.onClearUnprocessedPayment()
        }
    }

    fun clearUnprocessedDate() {
        // The first item is taken as the newest and its time becomes the last seen; with no items
        // the stored time stays unchanged, but the indicator is still cleared.
        data.items.firstOrNull()?.let {
            paymentsUnit.paymentLastSeenMillis = it.paymentDate.time
        }
        paymentListener?.onClearUnprocessedPayment()
    }

    interface UnprocessedPaymentListener {
        fun onHasUnprocessedPayment()
        fun onClearUnprocessedPayment()
    }
}
