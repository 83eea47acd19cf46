package app.async

import actions.model.Failure
import actions.model.Result
import actions.model.Success
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kz.garroro.core_domain.models.async.AsyncException

/**
 * A callback for AsyncOperation.subscribe that resumes this continuation with the result, as
 * app.picker2.ResultResumer does: a success resumes with its data, a failure with AsyncException.
 */
fun <T> Continuation<T>.asResultResumer(): (Result<T>) -> Unit = { result ->
    when (result) {
        is Success -> resume(result.data)
        is Failure -> resumeWithException(AsyncException(result.error))
    }
}
