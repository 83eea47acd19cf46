/*
 * Runs one load-more step on the pager's ScanState and reports it on a flow: it returns at once
 * while a load is running, otherwise emits LOADING_MORE, then the new value or the error with the
 * current items.
 */
package app.paging2

import kotlinx.coroutines.flow.FlowCollector
import app.payment.model.DataState
import app.payment.model.DataType
import app.payment.model.ThrowableResult
import app.payment.model.ValueState
import app.timeline.ScanState
import app.deferred2.TargetHolder

class LoadMoreAction(val pager: TargetHolder) {

  suspend fun invoke(collector: FlowCollector<Any?>) {
    val target = pager.target as ScanState
    if (target.isLoadingMore) return

    collector.emit(DataState(DataType.LOADING_MORE))

    val result = target.loadMore()

    result.onSuccess {
      collector.emit(ValueState(it))
    }

    result.exceptionOrNull()?.let { exception ->
      val items = target.items
      collector.emit(ThrowableResult(exception, items))
    }
  }
}
