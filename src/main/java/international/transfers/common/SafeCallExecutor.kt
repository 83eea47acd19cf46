package international.transfers.common

import base.error.CheckoutResult
import base.error.Failure
import base.error.Success
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Executes suspending calls inside [withContext] on the provided [dispatcher].
 *
 * If a call completes successfully, returns [Success] with its result.
 * If anything is thrown, maps it using [errorHandler] and returns [Failure].
 */
class SafeCallExecutor(
    val errorHandler: ErrorMapper,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * block runs on dispatcher. Any Throwable, cancellation included, becomes a Failure through
     * ErrorMapper.
     */
    suspend fun <T> safeCall(block: suspend () -> T): CheckoutResult =
        withContext(dispatcher) {
            try {
                val result = block()
                Success(result)
            } catch (e: Throwable) {
                Failure(errorHandler.mapError(e))
            }
        }

    suspend fun <T, R> safeCall(
        block: suspend () -> BaseResponse<T>,
        transform: (T) -> R,
    ): CheckoutResult =
        withContext(dispatcher) {
            try {
                // transform runs inside the try, so an exception it throws is mapped the same way.
                toResult(block(), transform)
            } catch (e: Throwable) {
                Failure(errorHandler.mapError(e))
            }
        }

    // A server error wins over data; a response without both falls back to the default error
    fun <T, R> toResult(
        baseResponse: BaseResponse<T>,
        transform: (T) -> R,
    ): CheckoutResult {
        val serverError = baseResponse.error
        if (serverError != null) {
            return Failure(serverError)
        }
        val data = baseResponse.data
        // For example, data = 5 with no error gives Success(transform(5)). With both null, the
        // result is Failure(defaultError()).
        return if (data != null) Success(transform(data)) else Failure(errorHandler.defaultError())
    }
}
