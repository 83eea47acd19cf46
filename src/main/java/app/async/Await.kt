package app.async

import actions.model.Failure
import actions.model.Success
import app.deferred2.AsyncOperation
import app.dispatch3.ActorContextElement
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Suspends until the operation has a result; a failure is thrown as AsyncException. Resumes at
 * once when the result already exists; otherwise the coroutine context must hold the actor, or
 * this throws a NullPointerException.
 */
suspend fun <T> AsyncOperation<T>.await(): T = suspendCoroutine { cont ->
    when (val result = getResult()) {
        is Success -> cont.resume(result.data)
        is Failure -> cont.resumeWithException(AsyncException(result.error))
        else -> subscribe(cont.context[ActorContextElement]!!) { state ->
            when (state) {
                is Success -> cont.resume(state.data)
                is Failure -> cont.resumeWithException(AsyncException(state.error))
            }
        }
    }
}

/** The same wait as [await], under the name some callers use. */
suspend fun <T> AsyncOperation<T>.awaitValue(): T = await()
