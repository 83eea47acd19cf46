package app.async

import actions.model.Result
import app.deferred2.AsyncOperation
import app.dispatch3.ActorContextElement
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the operation has a result and returns it as it is: unlike [await], a failure is
 * returned, not thrown. Resumes at once when the result already exists; otherwise the coroutine
 * context must hold the actor, or this throws a NullPointerException.
 */
suspend fun <T> AsyncOperation<T>.awaitResult(): Result<T> = suspendCoroutine { cont ->
    when (val result = getResult()) {
        null -> subscribe(cont.context[ActorContextElement]!!) { state -> cont.resume(state) }
        else -> cont.resume(result)
    }
}
