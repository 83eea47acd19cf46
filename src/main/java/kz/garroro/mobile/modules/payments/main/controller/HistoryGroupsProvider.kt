/*
 * Fetches the grouped payment history summary for a filter's date range and publishes it as a
 * single value through history. refresh resets the state to Loading with no value and sends the
 * request. On success it builds a HistoryGroupsInfo from the summary's bonus, amount and count
 * plus the groups. On failure it stores the error with whatever value data holds at that moment.
 * clear returns to the empty loading state.
 */
package kz.garroro.mobile.modules.payments.main.controller

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ValueData
import kz.garroro.mobile.core.async.model.ValueDataMutable
import kz.garroro.mobile.core.async.model.ValueDataObservable
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.HistoryFilter
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupRequest
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupResponse
import kz.garroro.mobile.modules.payments.main.model.HistoryGroupsInfo

class HistoryGroupsProvider(
        private val receiver: Actor
) {

    /**
     * Assigning data also pushes it into historyMutable, which is what history observers receive.
     */
    private var data: ValueData<HistoryGroupsInfo> = ValueData.Loading(null)
        set(value) {
            field = value
            historyMutable.setData(value)
        }
    private val historyMutable = ValueDataMutable<HistoryGroupsInfo>(ValueData.Loading(null))
    val history: ValueDataObservable<HistoryGroupsInfo> = historyMutable.observable

    fun refresh(filter: HistoryFilter) {
        data = ValueData.Loading(null)

        server.sendMessage(HistoryGroupRequest(filter.startDate, filter.endDate), HistoryGroupResponse.READER).onComplete(receiver) { asyncResult ->
            data = when (asyncResult) {
                is AsyncResult.Success<HistoryGroupResponse> -> ValueData.Loaded(HistoryGroupsInfo(asyncResult.data.filterSummary.bonus,
                        asyncResult.data.filterSummary.amount,
                        asyncResult.data.filterSummary.count, asyncResult.data.groups))
                is AsyncResult.Failure -> ValueData.Failed(data.value, asyncResult.error)
            }
        }
    }

    fun clear() {
        data = ValueData.Loading(null)
    }
}
