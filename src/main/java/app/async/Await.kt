package app.async

import actions.model.Failure
import actions.model.Success
import app.deferred2.AsyncOperation
import kz.garroro.core_domain.models.async.AsyncException

/**
 * Suspends until the operation has a result (see [awaitResult]); a failure is thrown as
 * AsyncException.
 */
suspend fun <T> AsyncOperation<T>.await(): T = when (val result = awaitResult()) {
    is Success -> result.data
    is Failure -> throw AsyncException(result.error)
}

/** The same wait as [await], under the name some callers use. */
suspend fun <T> AsyncOperation<T>.awaitValue(): T = await()
