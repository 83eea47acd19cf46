package app.remote

import app.json.JSObject
import org.json.JSONObject

/**
 * The app settings answer (AppConfigFetcher.fetchConfig rewraps the network response into it,
 * AppConfigManager.handleFetchResult reads it): the JSON body, the status code, the response
 * headers (the manager reads "etag") and the Cache-Control max-age in seconds, null when the
 * answer gives none (the manager then waits its updater's interval).
 */
class HttpResponse(
    body: JSObject,
    val code: Int,
    val headers: Map<String, String>,
    val maxAgeSeconds: Int?,
) {
    val body: JSONObject = body.json

    /** A 2xx answer, as OkHttp's Response.isSuccessful. */
    val isSuccess: Boolean
        get() = code in 200..299
}

/** The fetcher's name for the same answer. */
typealias HttpResponse2 = HttpResponse
