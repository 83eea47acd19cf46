/*
 * Refreshes the source's ScanState and reports it on a flow: empty items emit LOADING, a non-empty
 * list emits REFRESHING only when refresh is true, then the result or the error follows.
 */
package app.paging2

import kotlinx.coroutines.flow.FlowCollector
import app.payment.model.DataState
import app.payment.model.DataType
import app.payment.model.ThrowableResult
import app.payment.model.ValueState
import app.timeline.ScanState

class RefreshAction(val source: DelegateHolder, val refresh: Boolean) {

  suspend fun invoke(collector: FlowCollector<Any?>) {
    val target = source.target as ScanState
    val items = target.items
    // With three items and refresh false, nothing is emitted before the result, so the shown list
    // stays as it is until the refresh returns.
    if (items.isEmpty()) {
      collector.emit(DataState(DataType.LOADING))
    } else if (refresh) {
      collector.emit(DataState(type = DataType.REFRESHING))
    }


    val result = target.refresh(refresh)

    result.onSuccess {
      collector.emit(ValueState(it))
    }

    result.exceptionOrNull()?.let {
      // Items are read again after the failure, so the error carries whatever list the state holds
      // at that point.
      collector.emit(ThrowableResult(it, target.items))
    }
  }
}
