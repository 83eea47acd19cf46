package app.coroutine.resume

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import kotlin.coroutines.Continuation
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Resumes [continuation] with the outcome of an async call. Every [caseIndex] resumes the same way.
 */
class ResumeHandler(
    val continuation: Continuation<Any?>,
    val caseIndex: Int
) : (Result<*>) -> Unit {

    override fun invoke(msg: Result<*>) {
        when (msg) {
            is Success<*> -> {
                // The payload is passed through unchecked.
                continuation.resumeWith(kotlin.Result.success(msg.data))
            }
            is Failure<*> -> {
                // The error is wrapped in AsyncException, so the suspended caller sees a thrown
                // exception instead of a Failure value.
                continuation.resumeWith(kotlin.Result.failure(AsyncException(msg.error)))
            }
        }
    }
}
