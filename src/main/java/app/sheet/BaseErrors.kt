package app.sheet

import android.content.Context
import base.error.BaseError
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * The error a failed request shows when the server sent no error body of its own (the SMS and
 * domestic transfer repositories): no connection gives the network-unavailable error, a timeout or
 * an HTTP 500 the service-unavailable one, anything else the unknown error.
 */
fun BaseError.Companion.fromException(context: Context, e: Throwable): BaseError =
    when {
        e is SocketTimeoutException -> serviceUnavailable(context)
        e is UnknownHostException || e is SocketException -> networkUnavailable(context)
        e is HttpException && e.code() == 500 -> serviceUnavailable(context)
        else -> unknownError(context)
    }
