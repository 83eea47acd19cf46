/*
 * Returns an already completed deferred holding a success with this value.
 */
package kz.garroro.mobile.core.async.model

fun <T : Any> DeferredResult.Static.resolved(result: T): DeferredResult<T> =
    completed(AsyncResult.Success(result))
