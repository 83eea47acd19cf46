/*
 * Wraps the given deferred results in a ListDeferredResult typed as a list.
 */
package kz.garroro.mobile.core.async.model

fun DeferredResult.Static.allOf(vararg deferredArray: DeferredResult<Any>): DeferredResult<List<Any>> =
    ListDeferredResult(deferredArray)
