package app.deferred

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import app.deferred2.AsyncOperation
import app.deferred2.ResultWrapper

/**
 * A value that is already there, as a deferred result that has already succeeded with it.
 */
fun <T> T.toResultFuture(): AsyncOperation<T> = ResultWrapper(Success(this))

/**
 * An error as a deferred result that has already failed with it.
 */
fun AsyncError.wrapInFuture(): AsyncOperation<Any?> = ResultWrapper(Failure<Any?>(this))
