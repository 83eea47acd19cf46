/*
 * Suspends until the deferred holds a value, resuming at once if present; otherwise the coroutine
 * context must carry an Actor.
 */
package kz.garroro.mobile.core.async.model

import kz.garroro.mobile.core.Actor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun <T : Any> Deferred<T>.awaitAsync(): T =
    suspendCoroutine { cont ->
        result?.let { cont.resume(it) }
            ?: onComplete(cont.context[Actor.Key]!!) { result ->
                @Suppress("UNCHECKED_CAST")
                cont.resume(result as T)
            }
    }
