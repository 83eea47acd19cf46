package ew0

import java.io.IOException
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets images load without a network from the client's disk [cache]: a request whose network call
 * fails is answered from the cache when the cache holds its URL (OkHttp's FORCE_CACHE); otherwise
 * the failure stands.
 */
class CacheInterceptor(private val cache: Cache) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            if (!isCached(request.url.toString())) throw e
            chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        }
    }

    private fun isCached(url: String): Boolean =
        try {
            !cache.isClosed && cache.urls().asSequence().any { it == url }
        } catch (e: IOException) {
            false
        }
}
