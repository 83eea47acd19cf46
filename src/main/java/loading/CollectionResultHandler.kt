/*
 * Turns a load result into a list state, dispatches it to owner's stateStore, then completes
 * callback with Unit. With kind 0 the list is read out of a cache update. Any other kind takes a
 * fresh list from a request and writes it to the TransferCache first. On either path a Failure
 * keeps the current items and adds the error.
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
import app.transfer8.SubscriptionItem
import transfer.cache.ListCacheData
import transfer.cache.TransferCache
import transfer.cache.UpdatePayload
import com.google.firebase.messaging.PartBinding as p_2
import groups.EntityConverters

class CollectionResultHandler(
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
                            // A null cache entry counts as empty, and an empty list gives
                            // LoadingState instead of LoadedState: a null entry gives items =
                            // emptyList() and so LoadingState(emptyList()), while one cached item
                            // gives LoadedState of that one item.
                            val cached = (result.data as UpdatePayload).data as ListCacheData?
                            val items: List<Any> = cached?.items ?: emptyList()
                            if (items.isNotEmpty()) LoadedState(items) else LoadingState(items)
                        }
                        is Failure<*> -> {
                            // On failure the list state's current items are kept alongside the
                            // error.
                            val items = state.state.items
                            FailedState(items, result.error)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                // callback is completed only after the new state is dispatched, and owner.p() runs
                // after that on this path alone.
                callback.setResult(Unit)
                owner.p()
                return Unit
            }
            else -> {
                val state = owner.stateStore
                state.dispatch(
                    when (result) {
                        is Success<*> -> {
                            val items = result.data as List<SubscriptionItem>
                            // The fresh list is written to the cache before LoadedState is
                            // dispatched, so the cache already holds these items when the new
                            // state goes out.
                            val cacheData = ListCacheData(items)
                            (owner.e as TransferCache).write(cacheData)
                            LoadedState(result.data as List<Any>)
                        }
                        is Failure<*> -> {
                            val items = state.state.items
                            FailedState(items, result.error)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                callback.setResult(Unit)
                return Unit
            }
        }
    }
}
