/*
 * Builds POST requests for the payments API from a url and a JSON body. Callers set the url and
 * body first, through either name pair, and then call buildRequest or build, which adds the user
 * type and API version headers and then the caller's headers.
 */
package app.payments.request

import http.HeaderName
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import app.json.JSObject
import app.common.ext.logger
import payments.PaymentsSdk
import app.user.session.UserSession

public class PaymentRequestBuilder() {
    /**
     * Stays an empty object until setBody runs, so an early build posts "{}".
     */
    internal var body: JSObject = JSObject(null as String?)

    internal var url: String = ""

    public fun buildRequest(headers: Map<String, String>?): HttpRequest {
        // Lazy, so the local headers are read only when the caller passes null.
        val localHeaders = lazy(this::getLocalHeaders)
        val requestUrl = url
        val method = HttpMethod.POST
        val requestHeaders = LinkedHashMap<String, String>()
        val extras = LinkedHashMap<String, String>()
        val state = RequestState.ACTIVE
        // X-User-Type is added only when there is an active session with a user type.
        val userType = (PaymentsSdk.getComponent().userController as UserSession).activeSession?.userType
        if (userType != null) {
            requestHeaders["X-User-Type"] = userType.code
        }
        requestHeaders["X-API-VERSION"] = "1.0"
        // Explicit headers replace the local ones
        requestHeaders.putAll(headers ?: localHeaders.value)
        val requestBody = body.toString()
        val overrideHeaders = listOf(HeaderName.Locale, HeaderName.CallState)
        val request = HttpRequest(
            requestUrl,
            method,
            requestBody,
            null,
            requestHeaders,
            extras,
            null,
            overrideHeaders,
            state
        )
        // Only the body length is logged, not its contents.
        logger().debug("payments request url: $requestUrl  body length: ${requestBody.length}")
        return request
    }

    private fun getLocalHeaders(): Map<String, String> = emptyMap()

    /**
     * Wraps the body under a "request" key, so {"a":1} is sent as {"request":{"a":1}}; each call
     * replaces the previous body.
     */
    public fun setBody(jsBody: JSObject) {
        val request = JSObject(null as String?)
        request.putJSObject(jsBody, "request")
        this.body = request
    }

    public fun setUrl(url: String) {
        this.url = url
    }

    /** [setUrl] and [setBody] under the names the newer payment flow calls. */
    public fun url(url: String) = setUrl(url)

    public fun body(jsBody: JSObject) = setBody(jsBody)

    /** [buildRequest] under the name the payment flow and the geo requests (sheets2 AppUtils) call. */
    public fun build(headers: Map<String, String>?): HttpRequest = buildRequest(headers)
}
