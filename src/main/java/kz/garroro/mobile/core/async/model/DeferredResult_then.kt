/*
 * Chains a second asynchronous step after this one: once the first succeeds, block's own deferred
 * result is forwarded into a fresh DeferrableResult, while a first failure rejects it directly
 * without calling block.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

fun <T : Any, U : Any> DeferredResult<T>.then(actor: Actor, block: (AsyncResult<T>) -> DeferredResult<U>): DeferredResult<U> {
    val result = result
    if (result != null) {
        // An already available result goes straight to block, with no actor hop.
        return block(result)
    }

    val deferrable = DeferrableResult<U>()
    this.onComplete(actor) {
        when (it) {
            is AsyncResult.Success<T> -> {
                block(it).onComplete(actor) { deferred ->
                    when (deferred) {
                        is AsyncResult.Success -> deferrable.resolve(deferred.data)
                        is AsyncResult.Failure -> deferrable.reject(deferred.error)
                    }
                }
            }

            is AsyncResult.Failure<T> -> {
                deferrable.reject(it.error)
            }
        }
    }

    return deferrable.deferred
}
