package app.scenario3

import app.sheet.ConnectionInfo
import java.net.HttpURLConnection
import okhttp3.Request
import okhttp3.Response as Response2

// OkHttp's cache strategy check whether a response may be stored in the cache, which R8 merged into
// the helper file IconBinder.kt, moved out as it stood there: no file calls it, so it stays listed.

internal inline fun isCacheableResponse(response: Response2, request: Request): Boolean {
    // Only these response codes can be cached.
    when (response.code) {
        // HttpURLConnection has no constants for 307 and 308, so they are written as numbers.
        HttpURLConnection.HTTP_OK,
        HttpURLConnection.HTTP_GONE,
        HttpURLConnection.HTTP_REQ_TOO_LONG,
        HttpURLConnection.HTTP_NOT_IMPLEMENTED,
        HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
        HttpURLConnection.HTTP_NO_CONTENT,
        HttpURLConnection.HTTP_MULT_CHOICE,
        HttpURLConnection.HTTP_MOVED_PERM,
        308,
        HttpURLConnection.HTTP_NOT_FOUND,
        HttpURLConnection.HTTP_BAD_METHOD -> {}
        HttpURLConnection.HTTP_MOVED_TEMP,
        307 -> {
            // These codes can be cached only if explicitly allowed by headers.
            if (Response2.header("Expires", response) == null
                && response.cacheControl().maxAgeSeconds == -1
                && !response.cacheControl().isPublic
                && !response.cacheControl().isPrivate
            ) {
                return false
            }
        }
        else -> {
            // All other codes cannot be cached.
            return false
        }
    }

    // A 'no-store' directive on request or response prevents the response from being cached.
    if (response.cacheControl().noStore) {
        return false
    }
    // The request parses its cache directives once and keeps them
    var requestPolicy = request.cachedPolicy
    if (requestPolicy == null) {
        requestPolicy = ConnectionInfo.parse(request.headers)
        request.cachedPolicy = requestPolicy
    }
    // Even a cacheable response is refused when the request itself says no-store.
    return !requestPolicy.noStore
}
