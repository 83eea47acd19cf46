package app.logging.remote

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Success
import app.deferred2.ResultWrapper

/**
 * The log sender's finished results: an error wraps a ready Failure, a done result a ready Success,
 * as MiscUtils.prolongSession builds them with ResultWrapper(Failure(..)) / ResultWrapper(Success(..)).
 */
internal fun ResultWrapperError(error: AsyncError): ResultWrapper<Nothing> = ResultWrapper(Failure(error))

internal fun <T> ResultWrapperDone(value: T): ResultWrapper<T> = ResultWrapper(Success(value))
