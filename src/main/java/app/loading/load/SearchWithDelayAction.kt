/*
 * Runs a search on the holder's data source and reports it into a flow: a null or blank query
 * emits an empty state and stops; otherwise it waits half a second, emits a loading marker, then
 * emits the result or the failure.
 */
package app.loading.load

import app.paging.DataSource
import app.payment.model.DataType
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ThrowableResult
import app.payment.model.TypeResult
import app.payment.model.ValueState
import app.deferred2.TargetHolder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class SearchWithDelayAction(private val query: String?, private val searchRepository: TargetHolder) {
    suspend operator fun invoke(flow: FlowCollector<State>) {
        if (query.isNullOrBlank()) {
            flow.emit(EmptyState())
            return
        }

        // The wait comes before the loading marker, so a collector cancelled during it never sees
        // a loading state.
        delay(500)
        flow.emit(TypeResult(DataType.LOADING))

        (searchRepository.dataSource as DataSource).search(query).onSuccess {
            flow.emit(ValueState(it))
        }.onFailure {
            flow.emit(ThrowableResult(it))
        }
    }
}
