package app.net.headers

import app.callback.ErrorLogger
import okhttp3.Request

/**
 * The HTTP client's request log: ApiRequestCall hands it each built request before sending; it writes
 * the url and method to the client's [logger], in the form HttpClient2.logHttpError writes its failures.
 */
class RequestLogger(private val logger: ErrorLogger) {

    fun logRequest(request: Request) {
        logger.debug("HTTP request: url = ${request.url}, method = ${request.method}")
    }
}
