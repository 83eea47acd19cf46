/*
 * Loads a response from the data source as a flow, emitting a status or the cached pair first and
 * the fresh pair after. The cached pair is shared by all calls on one instance and is replaced
 * only after a successful fetch. The catch block swallows any error and ends the flow quietly, and
 * the work runs on the IO dispatcher.
 */
package app.di12

import app.markers3.Marker
import app.payment.model.DataType
import app.payment.model.TypeResult
import app.payment.model.ValueState
import app.sheets2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class CachedLoader(
    private val dataSource: AppUtils,
) : Marker {

    private var cachedResult: Pair<Boolean, Any?>? = null

    fun load(keyword: String?, token: String?, forceRefresh: Boolean): Flow<Any> = flow {
        val store = cachedResult
        // A cached pair whose result is null counts as no cache, so LOADING is emitted.
        if (store == null || store.second == null) {
            emit(TypeResult(DataType.LOADING))
        } else if (forceRefresh) {
            emit(TypeResult(DataType.REFRESHING))
        } else {
            emit(ValueState(store))
        }
        val result = dataSource.fetchResponse(keyword, token).getOrThrow()
        // True only when both keyword and token are non-blank; it is stored next to the result,
        // not checked against it.
        val success = keyword.isNullOrBlank().not() && token.isNullOrBlank().not()
        val pair = success to result
        cachedResult = pair
        emit(ValueState(pair))
    }
        .catch { }
        .flowOn(Dispatchers.IO)
}
