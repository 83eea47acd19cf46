/*
 * Loads the next page from the holder's data source into a flow: it emits a loading-more marker
 * first, then either the loaded value or the failure wrapped as a state.
 */
package app.loading.load

import app.deferred2.TargetHolder
import app.paging.DataSource
import app.payment.model.DataType
import app.payment.model.State
import app.payment.model.ThrowableResult
import app.payment.model.TypeResult
import app.payment.model.ValueState
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreAction(private val source: TargetHolder) {
    suspend operator fun invoke(flow: FlowCollector<State>) {
        flow.emit(TypeResult(DataType.LOADING_MORE))
        (source.dataSource as DataSource).loadMore().onSuccess {
            flow.emit(ValueState(it))
        }.onFailure {
            flow.emit(ThrowableResult(it))
        }
    }
}
