package httpapi

import http.RequestState
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * One request for the app's HTTP clients (HttpClient2.buildRequest turns it into an OkHttp request).
 *
 * [body] is sent as text with [mediaType] (JSON when null) unless a ready [requestBody] is given;
 * both apply to POST only. [queryParams] are added to the URL for GET only. [headerNames] are the
 * generated headers to add (HttpClient2.buildHeaders), and [headers] are added after them, replacing
 * a generated header of the same name. [requestState] is the keyring signature state, set as the OkHttp
 * request's [tag] for the interceptors.
 */
class HttpRequest2(
    val url: String,
    val method: HttpMethod2,
    val body: String?,
    val requestBody: RequestBody?,
    val headers: Map<String, String>?,
    val queryParams: Map<String, String>?,
    val mediaType: MediaType?,
    val headerNames: List<HeaderName>,
    val requestState: RequestState
) {
    /** The request's OkHttp tag: its [requestState]. */
    val tag: RequestState
        get() = requestState
}
