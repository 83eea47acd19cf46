package app.auth3

import app.auth4.BaseTransport
import entrance2.EntranceComponentHolder
import app.lambda.KeyringManager
import http.RequestBuilder

/**
 * The transport path and the request headers both come from the same named endpoint in the
 * entrance config.
 */
internal class AuthHeaderInterceptor(keyringManager: KeyringManager, val token: String?) : BaseTransport(keyringManager, EntranceComponentHolder.getComponent().entranceEnvironment.config().endpoint("Auth2.0 Login Change Path").path) {

    override fun onRequest(requestBuilder: RequestBuilder): Unit = with(requestBuilder) {
        val endpoint = EntranceComponentHolder.getComponent().entranceEnvironment.config().endpoint("Auth2.0 Login Change Path")
        // Named headers are only built when the endpoint lists header names.
        val headerMap = endpoint.headerNames?.let {
            EntranceComponentHolder.getComponent().httpClient.buildHeaderMap(*it.toTypedArray())
        }
        var headers = endpoint.headers
        if (headerMap != null) {
            // On a key collision the endpoint's static headers win, because the right side of a
            // map plus overrides the left.
            headers = headerMap + (headers ?: emptyMap())
        }
        if (headers != null) {
            addHeaders(headers)
        }

        // The token header is added only when a token was given.
        token?.let { addHeader("X-Token", it) }
    }
}
