/*
 * Background GET that downloads a URL as bytes, sending the user's SSO ticket as a cookie and the
 * session id as a header. doInBackground returns the body or null, and onPostExecute turns that
 * into success or error on the callback.
 */
package kz.garroro.mobile.core.network

import android.annotation.SuppressLint
import android.os.AsyncTask
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ResultCallback
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.utils.json.JSObject
import okhttp3.OkHttpClient
import okhttp3.Request

@SuppressLint("StaticFieldLeak")
internal class GetBytesRequestAsyncTask(
    private val url: String?,
    val callback: ResultCallback<ByteArray>? = null
) : AsyncTask<Unit, Unit, ByteArray?>() {

    override fun onPostExecute(result: ByteArray?) {
        super.onPostExecute(result)
        // A null result reaches the callback as AsyncError.cancelled rather than as the parsed
        // server error. That happens on an HTTP error, an exception or a missing body.
        result?.let { response -> callback?.fireSuccess(response) } ?: callback?.fireError(AsyncError.cancelled)
    }

    override fun doInBackground(vararg p0: Unit?): ByteArray? {
        val log = Log(this@GetBytesRequestAsyncTask)
        log.info("send get request, url: $url")
        return try {
            // The request is built only when checkNotNull yields a pair, destructured into url and
            // sessionId. Otherwise request, call and response stay null and the else branch runs.
            val request = checkNotNull(url, server.sessionId)?.let { (url, sessionId) ->
                Request.Builder()
                    .url(url)
                    .get()
                    .header("cookie", "ticket=${userUnit.userController.userInfo?.ssoTicket}")
                    .addHeader("sessionId", sessionId)
                    .build()
            }

            // A new client per call, using the TLSv1.2 factory with a 60 000 ms read and write
            // timeout.
            val client = OkHttpClient.Builder()
                .sslSocketFactory(GarroroTLSSocketFactory, GarroroX509TrustManager.manager)
                .readTimeout(GET_BYTES_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(GET_BYTES_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                .build()

            val call = request?.let { client.newCall(it) }
            val response = call?.let { FirebasePerfOkHttpClient.execute(it) }
            if (response?.isSuccessful == true) {
                return response.body?.bytes()
            } else {
                // The error body is parsed for its error field only so it can be logged; the
                // method still returns null.
                val responseStr = response?.body?.byteStream()?.bufferedReader()?.use { it.readText() }
                val error = AsyncError.READER(JSObject(responseStr).getJSObject("error"))
                log.error(Exception("http post request response code is not HTTP_OK, code: ${response?.code}, error: $error"))
            }
            null
        } catch (e: Exception) {
            Log(this@GetBytesRequestAsyncTask).error(e)
            return null
        }
    }
}
