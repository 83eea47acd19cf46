/*
 * Sends a batch of analytics events as a single JSON POST and suspends until the HTTP call
 * completes. The payload merges device and app metadata, per-event fields and optional user
 * properties. The request goes through the shared OkHttpClient via Firebase Performance's enqueue
 * wrapper. A callback resumes the coroutine, and cancelling the coroutine is wired to the
 * underlying call.
 */
package app.analytics21

import json.JsonUtils
import jsonext.JsonObjects
import app.analytics19.LoggerMetaInfo
import app.analytics19.MiniAppEvent
import app.analytics20.UserProperty
import app.network4.CancelOnFailure
import app.network4.ResponseCallback
import app.sheets2.IsoTimestamps
import app.util.date.JsonPutAction
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.connection.RealCall
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

object AnalyticsRequests {
    /**
     * A single client is shared by all sends, so its connection pool and dispatcher are reused.
     */
    val httpClient = OkHttpClient()
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * The caller receives the live Response and, as OkHttp requires, must close it.
     */
    suspend fun sendEvents(
        url: String,
        userIdHash: String?,
        ssoHash: String?,
        appMeta: LoggerMetaInfo?,
        appsFlyerId: String?,
        advertisingId: String?,
        events: List<MiniAppEvent>,
        userProperties: List<UserProperty>?
    ): Response {
        val payload = JSONObject().apply {
            // JSONObject.put with a null value removes the key, so missing metadata fields are
            // left out of the payload.
            put("user_id_hash", userIdHash)
            put("sso_hash", ssoHash)
            put("app_id", appMeta?.installId)
            put("device_id", appMeta?.deviceId)
            put("platform", appMeta?.platform)
            put("os_name", appMeta?.osName)
            put("os_version", appMeta?.osVersion)
            put("device_model", appMeta?.deviceModel)
            put("advertising_id", advertisingId)
            put("appsflyer_id", appsFlyerId)
            put("version_name", appMeta?.versionName)
            put("version_build", appMeta?.versionBuild)
            put("device_manufacturer", appMeta?.deviceManufacturer)
            put("sent_timestamp", IsoTimestamps.currentIsoTimestamp())

            val eventsJson = JSONArray()
            for (event in events) {
                val eventObj = JSONObject().apply {
                    put("evt", event.name)
                    put("ver", 1)
                    put("mapp", event.miniAppName)
                    put("time", event.timestamp)
                    // Parsed event params are passed key by key to JsonPutAction bound to this
                    // event object. When params cannot be parsed into an object, the event carries
                    // only its four fixed fields.
                    JsonUtils.parseObject(event.params)?.let { params ->
                        JsonObjects.forEachKey(params, JsonPutAction(this, 1))
                    }
                }
                eventsJson.put(eventObj)
            }
            put("events", eventsJson)

            // Omitted entirely when the list is null or empty; with duplicate mapKey values, the
            // last put wins.
            if (!userProperties.isNullOrEmpty()) {
                val propsObj = JSONObject()
                for (property in userProperties) {
                    propsObj.put(property.mapKey, property.value)
                }
                put("user_properties", propsObj)
            }
        }

        val body = payload.toString().toRequestBody(jsonMediaType)
        // Each call gets a fresh random request ID, so retries are sent with different IDs.
        val requestId = java.util.UUID.randomUUID().toString()
        val request = Request.Builder().apply {
            addHeader("X-Request-ID", requestId)
            url(url)
            post(body)
        }.build()

        // Renders the request body for debug output; failures here never affect the send.
        try {
            // The body is rendered from a rebuilt request into its own buffer, and the request
            // that gets sent is not altered.
            val requestCopy = request.newBuilder().build()
            val logOutput = Buffer()
            requestCopy.body?.writeTo(logOutput)
            "WelvoLin".let { tag ->
                val logMessage = "HTTP REQUEST: " + logOutput.readUtf8()
            }
        } catch (ignored: Exception) {
        }

        val call = httpClient.newCall(request)
        // The coroutine resumes only when ResponseCallback fires. The cancellation handler is
        // registered on the same continuation, so cancelling the caller triggers CancelOnFailure
        // for this call.
        return suspendCancellableCoroutine<Response> { continuation ->
            FirebasePerfOkHttpClient.enqueue(call, ResponseCallback(continuation, 1))
            continuation.invokeOnCancellation(CancelOnFailure(call as RealCall, 1) as (Throwable?) -> Unit)
        }
    }
}
