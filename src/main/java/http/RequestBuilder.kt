package http

import httpapi.HttpMethod2
import httpapi.HttpRequest2

/**
 * Builds an HttpRequest2 for [url] and [method] from headers added one at a time or as a map (written from its
 * callers: kz.garroro.user.impl.profileImage DownloadImage/DeleteImage, auth.oauth.OAuthClient). A header added
 * again replaces the earlier value; the request has no body and no query parameters.
 */
class RequestBuilder(val url: String, val method: HttpMethod2) {
    private val headers = LinkedHashMap<String, String>()

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun addHeaders(values: Map<String, String>) {
        headers.putAll(values)
    }

    fun build(): HttpRequest2 = HttpRequest2(
        url = url,
        method = method,
        body = null,
        requestBody = null,
        headers = headers,
        queryParams = null,
        mediaType = null,
        headerNames = emptyList(),
        requestState = RequestState.ACTIVE
    )
}
