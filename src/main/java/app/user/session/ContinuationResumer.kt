/*
 * Turns a Result callback into a coroutine resume: Success resumes with its data, and Failure
 * resumes by throwing an AsyncException that wraps its error.
 */
package app.user.session

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kz.garroro.core_domain.models.async.AsyncException

class ContinuationResumer(val continuation: Continuation<Any?>, val variant: Int) : (Result<*>) -> Unit {
    /**
     * Only Success and Failure are handled, so any other Result subtype leaves the continuation
     * suspended.
     */
    override fun invoke(r: Result<*>) {
        when (r) {
            is Success<*> -> continuation.resume(r.data)
            is Failure<*> -> continuation.resumeWithException(AsyncException(r.error))
        }
    }
}
