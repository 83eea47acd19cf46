/*
 * Holds either a value or an AsyncError; map transforms only successes and passes failures through
 * unchanged.
 */
package kz.garroro.mobile.core.async.model

sealed class AsyncResult<out T> {

    data class Success<out T>(val data: T) : AsyncResult<T>()
    data class Failure<out T>(val error: AsyncError) : AsyncResult<T>()

    inline fun <O> map(transform: T.() -> O): AsyncResult<O> = when (this) {
        is Success -> Success(data.transform())
        is Failure -> Failure(error)
    }
}
