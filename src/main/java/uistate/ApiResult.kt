package uistate

/**
 * The state of a request a screen shows: still [Loading], done with its [Success.data], or ended
 * with an [Error].
 */
sealed class ApiResult<out T> {

    class Loading<out T> : ApiResult<T>()

    class Success<out T>(val data: T) : ApiResult<T>()

    class Error<out T>(val throwable: Throwable) : ApiResult<T>()
}
