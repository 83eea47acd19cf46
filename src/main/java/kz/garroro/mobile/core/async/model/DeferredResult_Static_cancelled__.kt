/*
 * Returns an already completed deferred holding the cancelled failure.
 */
package kz.garroro.mobile.core.async.model

fun <T> DeferredResult.Static.cancelled(): DeferredResult<T> {
    return completed(
        result = AsyncResult.Failure(AsyncError.cancelled)
    )
}
