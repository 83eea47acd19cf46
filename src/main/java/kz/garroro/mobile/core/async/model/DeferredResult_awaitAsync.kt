/*
 * Suspends a coroutine until the deferred result is available, returning the data on success and
 * throwing AsyncException wrapping the error on failure.
 */
package kz.garroro.mobile.core.async.model

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.mobile.core.Actor

suspend fun <T> DeferredResult<T>.awaitAsync(): T {
    // A result already present resumes at once without subscribing.
    return suspendCoroutine { continuation ->
        when (val result = this.result) {
            is AsyncResult.Success -> {
                continuation.resume(result.data)
            }

            is AsyncResult.Failure -> {
                continuation.resumeWithException(AsyncException(result.error))
            }

            else -> {
                // The pending case needs an Actor element in the coroutine context, otherwise !!
                // throws; resumption then happens through that actor.
                val context = continuation.context[Actor]!!
                onComplete(context) { asyncResult ->
                    when (asyncResult) {
                        is AsyncResult.Success -> continuation.resume(asyncResult.data)

                        is AsyncResult.Failure -> continuation.resumeWithException(AsyncException(asyncResult.error))

                        else -> {}
                    }
                }
            }
        }
    }
}
