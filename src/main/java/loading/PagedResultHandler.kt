/*
 * Turns a category or item load result into a list state, dispatches it to owner's stateStore and
 * completes callback with Unit. With kind 0 the categories come from a CategoriesResponse and are
 * written to the TransferCache as ItemsCacheData. Any other kind reads ItemsCacheData back out of
 * a cache update and then calls owner.p(). A Failure on either path keeps the held items together
 * with the error.
 */
package loading

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.callback3.AppComponent
import app.callback3.FailedState
import app.callback3.LoadedState
import app.callback3.LoadingState
import app.deferred2.TargetHolder
import app.history.model.CategoriesResponse
import transfer.cache.ItemsCacheData
import transfer.cache.TransferCache
import transfer.cache.UpdatePayload
import com.google.firebase.messaging.PartBinding as p_2
import groups.EntityConverters

class PagedResultHandler(
    private val owner: p_2,
    private val callback: TargetHolder,
    private val kind: Int
) : (Result<*>) -> Any {

    override fun invoke(result: Result<*>): Any {
        when (kind) {
            0 -> {
                val state = owner.stateStore
                state.dispatch(
                    when (result) {
                        is Success<*> -> {
                            val categories = (result.data as CategoriesResponse).categories
                            // Caching happens before LoadedState is dispatched, so the cache holds
                            // the categories by the time the new state goes out.
                            val cacheData = ItemsCacheData(categories)
                            (owner.e as TransferCache).write(cacheData)
                            LoadedState(categories)
                        }
                        is Failure<*> -> {
                            // On failure the items already held in the list state are kept, so the
                            // list shown is not cleared.
                            val items = state.state.items
                            FailedState(items, result.error)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                callback.setResult(Unit)
                return Unit
            }
            else -> {
                val state = owner.stateStore
                state.dispatch(
                    when (result) {
                        is Success<*> -> {
                            // A missing entry becomes an empty list, and an empty list gives
                            // LoadingState rather than LoadedState; for example, three cached
                            // items give LoadedState of those three.
                            val cached = (result.data as UpdatePayload).data as ItemsCacheData?
                            val items: List<Any> = cached?.items ?: emptyList()
                            if (items.isNotEmpty()) LoadedState(items) else LoadingState(items)
                        }
                        is Failure<*> -> {
                            val items = state.state.items
                            FailedState(items, result.error)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                callback.setResult(Unit)
                // owner.p() runs only on the cache-read path, and only after callback is
                // completed.
                owner.p()
                return Unit
            }
        }
    }
}
