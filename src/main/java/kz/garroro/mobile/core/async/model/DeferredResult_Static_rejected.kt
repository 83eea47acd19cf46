/*
 * Returns an already completed deferred holding a failure with this error.
 */
package kz.garroro.mobile.core.async.model

fun <T> DeferredResult.Static.rejected(error: AsyncError): DeferredResult<T> {
    return completed(result = AsyncResult.Failure(error))
}
