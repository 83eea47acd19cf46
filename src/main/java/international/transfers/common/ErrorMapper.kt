/*
 * Converts thrown exceptions into BaseError values for display, choosing by HTTP status code or
 * exception type and taking titles and texts from ResourceManager strings. For status 400 and for
 * 500/502/503 it first tries to decode the error body as a BaseError. If the body is missing or
 * cannot be decoded, it falls back to a default for that status.
 */
package international.transfers.common

import base.error.BaseError
import base.error.BaseErrorType
import kotlinx.serialization.json.Json
import kz.garroro.mobile.R
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class ErrorMapper(
    private val resourceManager: ResourceManager,
) {
    fun defaultError(): BaseError = BaseError(
        type = BaseErrorType.SYSTEM,
        title = resourceManager.getString(R.string.error_title_default),
    )

    /**
     * Anything not matched, including other HTTP codes such as 404 or 504, gets the generic
     * default error.
     */
    fun mapError(e: Throwable): BaseError {
        return when (e) {
            is HttpException -> {
                when (e.code()) {
                    400 -> {
                        val errorBody = e.response()?.errorBody()
                        parseErrorBody(errorBody, defaultError())
                    }

                    403 -> defaultError()

                    // The fallback here carries the code "#SERVICE_UNAVAILABLE", unlike the
                    // code-less default used for 400.
                    500, 502, 503 -> {
                        val errorBody = e.response()?.errorBody()
                        parseErrorBody(
                            errorBody = errorBody,
                            errorDefault = BaseError(
                                type = BaseErrorType.SYSTEM,
                                code = "#SERVICE_UNAVAILABLE",
                                title = resourceManager.getString(R.string.dialog_failure_title),
                            ),
                        )
                    }

                    else -> defaultError()
                }
            }

            is SocketTimeoutException -> {
                BaseError(
                    type = BaseErrorType.SYSTEM,
                    title = resourceManager.getString(R.string.error_title_timeout),
                )
            }

            is ConnectException, is UnknownHostException, is SocketException -> {
                // ConnectException is itself a SocketException. Every socket-level failure except
                // a timeout gets this no-connection error.
                BaseError(
                    type = BaseErrorType.SYSTEM,
                    code = "#NETWORK_UNAVAILABLE",
                    title = resourceManager.getString(R.string.dialog_title_no_connection),
                    description = resourceManager.getString(R.string.dialog_failure_text_no_connection),
                )
            }

            is CancellationException -> {
                // Coroutine cancellation lands here, because kotlinx.coroutines'
                // CancellationException is an alias of this class.
                BaseError(
                    type = BaseErrorType.SYSTEM,
                    title = resourceManager.getString(R.string.error_title_cancelled),
                )
            }

            else -> defaultError()
        }
    }

    private fun parseErrorBody(
        errorBody: ResponseBody?,
        errorDefault: BaseError,
    ): BaseError {
        return try {
            // ignoreUnknownKeys lets a body with extra fields still decode into BaseError instead
            // of falling to the default.
            val json = Json { ignoreUnknownKeys = true }
            // string() consumes the body. A null body or a decode exception both yield
            // errorDefault.
            val errorBodyJson = errorBody?.string()
            errorBodyJson?.let { json.decodeFromString<BaseError>(it) }
                ?: errorDefault
        } catch (_: Exception) {
            errorDefault
        } finally {
            // Closed in finally, so the body is released on success and on failure.
            errorBody?.close()
        }
    }
}
