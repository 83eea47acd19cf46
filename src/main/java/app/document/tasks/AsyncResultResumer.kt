/*
 * Adapts a Success/Failure result callback into resuming a suspended coroutine, so a failure
 * surfaces as an AsyncException at the suspension point.
 */
package app.document.tasks

import kz.garroro.core_domain.models.async.AsyncException
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Every caseIndex resumes the continuation the same way
 class AsyncResultResumer (val continuation: Continuation<Any?>, val caseIndex: Int) :  (Result<Any?>) -> Unit {
    /**
     * Call at most once per continuation, since a continuation can be resumed only once.
     */
    override fun invoke(r: Result<Any?>) {
        continuation.apply {
            when (r) {
                is Success<*>  -> resume(r.data)
                is Failure<*> -> resumeWithException(AsyncException(r.error))

            }
        }
    }
}
