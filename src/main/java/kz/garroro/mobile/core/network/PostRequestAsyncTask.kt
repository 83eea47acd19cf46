/*
 * Sends a blocking HTTP POST with a string body from doInBackground and reports the outcome
 * through the optional callback. A new OkHttpClient is built for each call, with its read and
 * write timeouts set to requestTimeoutMillis. The call is made through Firebase Performance's
 * OkHttp wrapper, so it is recorded as a network trace.
 */
package kz.garroro.mobile.core.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.VoidAsyncTask
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts request to URL and executes callback when done. Callback can be null, if you want to send request
 * with no attention to result.
 */
internal class PostRequestAsyncTask(
    private val url: String,
    private val params: String,
    private val requestTimeoutMillis: Long,
    private val callback: ResultCallback<Unit>? = null) : VoidAsyncTask() {

    override fun doInBackground() {
        Log(this).info("send post request, url: $url, body: $params")

        try {
            val body = params.toRequestBody(JSON)

            val request = okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .build()

            val client = OkHttpClient.Builder()
                .readTimeout(requestTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(requestTimeoutMillis, TimeUnit.MILLISECONDS)
                .build()

            // Any 2xx status counts as success. The body is read only for logging, and the
            // callback receives Unit. A non-2xx status and any exception both produce a plain
            // AsyncError that carries no detail.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (response.isSuccessful) {
                val result = response.body?.string()

                Log(this).info("post request result: $result")
                callback?.fireSuccess(Unit)
            } else {
                Log(this).error(Exception("http post request response code is not HTTP_OK, code: ${response.code}, error: $response"))
                callback?.fireError(AsyncError())
            }

        } catch (e: Exception) {
            Log(this).error(e)
            callback?.fireError(AsyncError())
        }
    }

}
