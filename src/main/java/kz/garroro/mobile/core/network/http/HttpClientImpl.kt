/*
 * Sends HTTP requests through one shared OkHttpClient with a 100 MiB disk cache, a custom TLS
 * socket factory and trust manager, and 30-second read and write timeouts. send builds the OkHttp
 * request inside the block passed to the actor, runs it through the Firebase Performance wrapper,
 * and settles a DeferrableResult whose deferred side goes to the caller. POST replies are parsed
 * as JSON and accepted only when the status is successful and a "data" key is present. GET replies
 * keep the raw bytes and the max-age from Cache-Control. Any exception becomes a generic
 * AsyncError.
 */
package kz.garroro.mobile.core.network.http

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.BufferedReader
import java.io.File
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.GarroroTLSSocketFactory
import kz.garroro.mobile.core.network.GarroroX509TrustManager
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpError
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.core.network.http.model.HttpResponse
import kz.garroro.mobile.core.network.http.model.toAsyncError
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

class HttpClientImpl constructor(private val actor: Actor): HttpClient {

    private val client: OkHttpClient

    companion object {
        /**
         * Milliseconds, so read and write each time out after 30 seconds.
         */
        private const val REQUEST_TIMEOUT = 30000
        /**
         * Used for POST bodies when the request gives no media type.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }

    init {
        // 100 * 1024 * 1024 = 104,857,600 bytes of response cache under the context's cache
        // directory.
        client = OkHttpClient.Builder()
            .cache(Cache(getCacheDir(), 100 * 1024 * 1024))
            .sslSocketFactory(GarroroTLSSocketFactory, GarroroX509TrustManager.manager)
            .readTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(REQUEST_TIMEOUT.toLong(), TimeUnit.MILLISECONDS)
            .build()
    }

    override fun send(request: HttpRequest): DeferredResult<HttpResponse>{
        val response = DeferrableResult<HttpResponse>()

        // Every step, including building the request, runs inside this block, so a bad URL is
        // caught below and turns into a rejection.
        actor.execute {
            try {
                val okRequestBuilder = okhttp3.Request.Builder()
                    .url(request.url)
                when (request.method) {
                    // A null body is sent as an empty string, so a POST always carries a body.
                    HTTPMethod.POST -> okRequestBuilder.post(
                        (request.body ?: "")
                            .toRequestBody(request.mediaType ?: JSON)
                    )
                    HTTPMethod.GET -> okRequestBuilder.get()
                    else -> {}
                }
                // addHeader appends, so a key given twice is sent twice instead of being replaced.
                request.headers?.forEach { (key, value) ->
                    okRequestBuilder.addHeader(key, value)
                }
                // Only the body length is logged, never its content.
                Log("HTTP REQUEST").info("network sending http request: method=${request.method}, body length=${request.body?.length ?: 0}")
                // use closes the OkHttp response once the branch below has read it.
                FirebasePerfOkHttpClient.execute(client.newCall(okRequestBuilder.build()))
                    .use { okHttpResponse ->
                        when (request.method) {
                            HTTPMethod.POST -> {
                                // The stream is read fully as text and the reader is closed after
                                // reading.
                                val responseBody = okHttpResponse.body?.byteStream()?.bufferedReader()?.use(BufferedReader::readText)
                                Log("HTTP RESPONSE").info("network response code: ${okHttpResponse.code}, body length: ${responseBody?.length ?: 0}")
                                val jsonObject = JSObject(responseBody)
                                // Both conditions must hold: a 200 reply whose JSON lacks "data"
                                // falls through to the error checks, and a 500 reply with "data"
                                // is not resolved.
                                if (okHttpResponse.isSuccessful && jsonObject.has("data")) {
                                    response.resolve(
                                        HttpResponse(
                                            code = okHttpResponse.code,
                                            body = jsonObject
                                        )
                                    )
                                } else if (jsonObject.has("error")) {
                                    // The server's "error" object is read with HttpError.READER
                                    // and turned into the rejection, for example a 400 reply
                                    // carrying {"error": {...}}.
                                    response.reject(
                                        jsonObject.getObject(
                                            "error",
                                            HttpError.READER
                                        ).toAsyncError()
                                    )
                                } else {
                                    Log(this).warn("processed message response structure inappropriate")
                                    // Reached when the JSON has neither an accepted "data" case
                                    // nor an "error" key.
                                    response.reject(AsyncError())
                                }
                            }
                            HTTPMethod.GET -> {
                                // GET bodies are kept as raw bytes, which suits media; the JSON
                                // body is left empty.
                                val responseBody = okHttpResponse.body?.bytes()
                                if (okHttpResponse.isSuccessful) {
                                    response.resolve(
                                        HttpResponse(
                                            code = okHttpResponse.code,
                                            body = JSObject(),
                                            bodyMedia = responseBody,
                                            maxAge = okHttpResponse.cacheControl.maxAgeSeconds
                                        )
                                    )
                                }
                                else {
                                    Log(this).warn("response is failed responseCode = ${okHttpResponse.code}")
                                    response.reject(AsyncError())
                                }
                            }
                            else -> {}
                        }
                    }
            } catch (e: Exception) {
                // Network failures, timeouts and parse errors all end up here and are logged
                // before the generic rejection.
                Log("HTTP FAILED").info("network response error: ${e.message}")
                Log("HTTP FAILED").error(e)
                response.reject(AsyncError())
            }
        }

        return response.deferred
    }

    private fun getCacheDir() : File {
        // With a null context the parent is null, so File treats "http_cache" as a path relative
        // to the working directory.
        val cachePath = File(actor.context?.cacheDir, "http_cache")
        cachePath.let {
            // mkdirs is only attempted when the directory is missing; its result is not checked.
            if (!cachePath.exists()) {
                cachePath.mkdirs()
            }
        }
        return cachePath
    }
}
