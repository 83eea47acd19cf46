/*
 * Merges headers on 304 Not Modified responses. When a cached response is given, its headers are
 * copied first. Each header from the revalidation response then replaces the entry under its
 * lowercased name, and the response is returned with the merged read-only headers. wrapRequest
 * passes the request through unchanged.
 */
package app.net.http

import maps.MapUtils
import com.bumptech.glide.request.RequestOptions
import network.Chain
import network.ChainResult
import okhttp3.Headers
import network.InterceptResult
import okhttp3.Interceptor
import network.Response

class NotModifiedHeaderMerger : Interceptor {
    override fun wrapRequest(request: Response, chain: Chain): ChainResult {
        return ChainResult(request)
    }

    override suspend fun interceptResponse(
        request: Response?,
        chain: Chain,
        response: Response,
        options: RequestOptions
    ): InterceptResult {
        // Any status other than 304, or a missing cached response, is returned untouched.
        if (response.code != 304 || request == null) {
            return InterceptResult(response)
        }
        // 304 Not Modified: keep the cached headers, overlaid with the revalidation response's headers
        val updated = request.headers.data.mapValues { (_, values) -> values.toMutableList() }.toMutableMap()
        // Only incoming names are lowercased; cached keys are copied as they stand.
        response.headers.data.forEach { (name, values) ->
            updated[name.lowercase()] = values.toMutableList()
        }
        val merged = Headers(MapUtils.readOnlyCopy(updated))
        return InterceptResult(response.copy(headers = merged))
    }
}
