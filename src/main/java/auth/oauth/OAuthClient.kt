/*
 * Sends a GET request carrying shared client headers plus per-call headers, logs the URL and the
 * response body, and turns the JSON body into a Result. A "data" object goes through the caller's
 * parser and becomes a Success. An "error" object becomes a Failure holding the parsed AsyncError.
 * When the body has neither key, the HTTP status code is mapped to a fixed error code instead.
 */
package auth.oauth

import actions.model.AsyncError
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.json.JSObject
import app.keys2.ParcelHelpers
import http.HeaderName
import httpapi.HttpMethod2
import network.HttpClientProvider
import http.RequestBuilder

object OAuthClient {
    suspend fun request(
        url: String,
        parser: (JSObject) -> Any?,
        abTest: String?,
        hideBackdrop: Boolean?,
        type: String?,
        headers: Map<String, String>
    ): Result<*> {
        val requestBuilder = RequestBuilder(url, HttpMethod2.GET)
        val headerNames = arrayOf(HeaderName.Token, HeaderName.AppVersion, HeaderName.AppBuild)
        requestBuilder.addHeaders(HttpClientProvider.httpClient().buildHeaders(*headerNames))
        if (abTest != null) {
            requestBuilder.addHeader("A-B-Test", abTest)
        }
        requestBuilder.addHeader("X-Api-Version", "2")
        requestBuilder.addHeaders(headers)
        if (type != null) {
            requestBuilder.addHeader("X-Type", type)
        }
        // A null hideBackdrop sends no header, while true or false is sent as the text "true" or
        // "false".
        hideBackdrop?.toString()?.let { requestBuilder.addHeader("X-Hide-Backdrop", it) }
        val requestObject = requestBuilder.build()
        ParcelHelpers.wrapClassOf(this).info("oauth_request: $url")
        val response = HttpClientProvider.httpClient().executeSuspend(requestObject)
        ParcelHelpers.wrapClassOf(this).info("oauth_response: " + response.body)
        val body = response.body
        // "data" is checked before "error", so a body that carries both keys yields a Success.
        if (body.has("data")) {
            return Success(parser(body.getJSObject("data")))
        }
        if (body.has("error")) {
            return Failure<Nothing>(body.getObject("error", AsyncError.FACTORY) as AsyncError)
        }
        // Without data or error in the body, the HTTP status decides the error code
        val errorCode = when (response.statusCode) {
            // For example, a 404 response with neither key falls to the else branch and gives
            // "#SERVER_UNAVAILABLE".
            408 -> "#TIMEOUT"
            401 -> "AUTH_REQUIRED"
            500 -> "#NETWORK_UNAVAILABLE"
            400 -> "WRONG_TRANSPORT_ID"
            else -> "#SERVER_UNAVAILABLE"
        }
        // Only the code is set; every other field keeps its default, whatever the HTTP status was.
        return Failure<Nothing>(AsyncError(code = errorCode))
    }
}
