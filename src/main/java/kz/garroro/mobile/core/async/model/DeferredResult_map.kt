/*
 * Adapts a deferred result into one whose value passes through block, via MappedDeferredResult.
 */
package kz.garroro.mobile.core.async.model

fun <I : Any, O : Any> DeferredResult<I>.map(block: (I) -> O): DeferredResult<O> = MappedDeferredResult(this, block)
