package net.jalvovia

import app.json.JSObject
import maps.MapUtils

/**
 * rawBody, retryAfter and headers have defaults, so callers may omit them. body and fromCache must
 * always be supplied.
 */
class HttpResponse2(
    val statusCode: Int,
    val body: JSObject,
    val rawBody: ByteArray? = null,
    val retryAfter: Int? = null,
    val fromCache: Boolean,
    val headers: Map<String, String> = MapUtils.emptyMap(),
) {
    /** The status line, as the app settings fetcher reads its code (status.code). */
    val status: HttpStatus
        get() = HttpStatus(statusCode)

    /**
     * What the app settings fetcher passes on beside body, code and headers: the Cache-Control
     * max-age in seconds ([retryAfter]), null where the answer gives none (OkHttp's -1).
     */
    val extras: Int?
        get() = retryAfter?.takeIf { it >= 0 }

    /**
     * Whether the answer succeeded (a 2xx status): [fromCache] under the name the Family Guard path
     * loader (melrelio.MelreLioPathLoader) reads; the client fills fromCache from OkHttp's isSuccessful.
     */
    val isSuccessful: Boolean
        get() = fromCache
}

/** An HTTP status, by its code. */
class HttpStatus(val code: Int)
