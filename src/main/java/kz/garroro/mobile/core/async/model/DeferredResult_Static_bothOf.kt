/*
 * Combines two deferred results into one whose result is recomputed from both sources on every
 * read. It fails as soon as either source has failed and succeeds with a pair only once both have
 * succeeded; cancel does not reach the sources.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor

fun <T1, T2> DeferredResult.Static.bothOf(
    deferred1: DeferredResult<T1>,
    deferred2: DeferredResult<T2>,
) = object : DeferredResult<Pair<T1, T2>> {
    // An existing result is passed to the callback directly on the caller's thread, not through
    // the actor. Otherwise each source completion re-reads result, so a failure first fires the
    // callback and the other source's completion fires it again.
    override fun onComplete(actor: Actor, callback: (AsyncResult<Pair<T1, T2>>) -> Unit) {
        result?.let {
            callback(it)
            return
        }
        deferred1.onComplete(actor) {
            result?.let {
                callback(it)
            }
        }
        deferred2.onComplete(actor) {
            result?.let {
                callback(it)
            }
        }
    }

    override val result: AsyncResult<Pair<T1, T2>>?
        get() {
            val result1 = deferred1.result
            val result2 = deferred2.result
            // deferred1 is checked first, so when both failed its error is the one reported.
            return when {
                result1 is AsyncResult.Failure -> AsyncResult.Failure(result1.error)
                result2 is AsyncResult.Failure -> AsyncResult.Failure(result2.error)
                result1 is AsyncResult.Success && result2 is AsyncResult.Success -> AsyncResult.Success(
                    result1.data to result2.data
                )
                else -> null
            }
        }

    override val isCompleted: Boolean
        get() = deferred1.isCompleted && deferred2.isCompleted

    override fun cancel() {
        // Do nothing
    }
}
