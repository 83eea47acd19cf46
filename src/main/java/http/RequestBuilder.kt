package http

import httpapi.HttpMethod2
import httpapi.HttpRequest2
import okhttp3.RequestBody

/**
 * Builds an HttpRequest2 for [url] and [method] from headers added one at a time or as a map (written from its
 * callers: kz.garroro.user.impl.profileImage DownloadImage/DeleteImage, auth.oauth.OAuthClient). A header added
 * again replaces the earlier value; the request has no query parameters. [body] is the request's text body
 * (app.async.MiniappRouterClient sets its JSON params there); unset, the request has none.
 */
class RequestBuilder(val url: String, val method: HttpMethod2) {
    private val headers = LinkedHashMap<String, String>()

    var body: String? = null

    /** The request's OkHttp body, e.g. a multipart form (facecheck.FaceCheckApi sends its photos so); unset, none. */
    var multipartBody: RequestBody? = null

    /** Which keyring alias signs the request (FaceCheckApi's photo upload signs with TEMPORARY); ACTIVE unless set. */
    var signatureType: RequestState = RequestState.ACTIVE

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun addHeaders(values: Map<String, String>) {
        headers.putAll(values)
    }

    fun build(): HttpRequest2 = HttpRequest2(
        url = url,
        method = method,
        body = body,
        requestBody = multipartBody,
        headers = headers,
        queryParams = null,
        mediaType = null,
        headerNames = emptyList(),
        requestState = signatureType
    )
}
