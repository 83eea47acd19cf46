/*
 * Builds the transport for the "Auth2.0 Login Change Path" endpoint and fills in each request's
 * headers. Those headers are the endpoint's kspHeaders (expanded by HttpClient2) merged with its
 * defaultHeaders, plus an X-Token header whose value is the token given to the constructor.
 */
package app.auth3

import app.auth4.BaseTransport
import entrance2.EntranceComponentHolder
import app.lambda.KeyringManager
import app.entrance.EntranceEnvironmentImpl
import app.net.headers.HttpClient2
import http.RequestBuilder

internal class AuthHeaderInterceptor(keyringManager: KeyringManager, val token: String?) : BaseTransport(keyringManager, (EntranceComponentHolder.getComponent().analyticsWrapper as EntranceEnvironmentImpl).buildEntranceConfig().endpoint("Auth2.0 Login Change Path").absoluteUrl) {

    override fun onRequest(requestBuilder: RequestBuilder): Unit = with(requestBuilder) {
        // The endpoint config is built again on every request, so header changes made after
        // construction still apply.
        val endpoint = (EntranceComponentHolder.getComponent().analyticsWrapper as EntranceEnvironmentImpl).buildEntranceConfig().endpoint("Auth2.0 Login Change Path")
        val headerMap = endpoint.kspHeaders?.let {
            (EntranceComponentHolder.getComponent().httpClient as HttpClient2).buildHeaderMap(*it.toTypedArray())
        }
        var headers = endpoint.defaultHeaders
        if (headerMap != null) {
            // Kotlin's map plus lets the right operand win on duplicate keys, so a default header
            // replaces a computed header with the same name.
            headers = headerMap + (headers ?: emptyMap())
        }
        if (headers != null) {
            addHeaders(headers)
        }

        // A null token adds no X-Token header.
        token?.let { addHeader("X-Token", it) }
    }
}
