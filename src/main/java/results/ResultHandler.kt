package results

import actions.model.AsyncError

/**
 * Told how an operation ended: [onSuccess] with its value, or [onFailure] with the error the failed result carries.
 * LambdaDispatcher kind 27 reports a cleared file's result through one (Success -> onSuccess(Unit), Failure -> its error).
 */
interface ResultHandler<T> {
    fun onSuccess(value: T)

    fun onFailure(error: AsyncError)
}
