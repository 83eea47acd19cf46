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
)
