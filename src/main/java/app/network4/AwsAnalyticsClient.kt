/*
 * Builds one JSON analytics batch from user, device and app fields plus a list of events, then
 * POSTs it with OkHttp and suspends until the reply arrives. sendAnalyticsRequest fills a root
 * object with identity and metadata fields, appends one object per event under "events",
 * optionally adds "user_properties", and takes its headers from headersProvider or generates a
 * request id. The call is enqueued through FirebasePerfOkHttpClient and bridged to the coroutine
 * by ResponseCallback, while cancelling the coroutine hands the same call to CancelOnFailure.
 */
package app.network4

import app.analytics13.AwsMetaInfo
import app.analytics13.AwsUserProperty
import app.analytics13.LogEvent
import app.dispatch6.SwitchCallable
import app.sheets2.IsoTimestamps
import okhttp3.Call as Cancelable
import app.util.date.JsonPutAction
import app.sheet.ErrorLabelFactory
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request.Builder as RequestBuilder
import okhttp3.Response as Response2
import okio.Buffer as Buffer2
import json.JsonUtils
import jsonext.JsonObjects
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Сериализует список событий в правильный JSON и отправляет на сервер.
 */
object AwsAnalyticsClient {

    /**
     * One client instance is shared by every request this object sends.
     */
    private val serializer = OkHttpClient()
    private val jsonMediaType = ErrorLabelFactory.parse("application/json; charset=utf-8")

    suspend fun sendAnalyticsRequest(
        url: String,
        headersProvider: SwitchCallable,
        userIdHash: String?,
        ssoHash: String?,
        metaInfo: AwsMetaInfo?,
        appsflyerId: String?,
        advertisingId: String?,
        events: List<LogEvent>,
        userProperties: List<AwsUserProperty>?
    ): Response2 {
        // A null argument or a null metaInfo drops the matching key, because JSONObject.put with a
        // null value removes the key instead of writing JSON null.
        val rootJson = JSONObject()
        rootJson.put("user_id_hash", userIdHash)
        rootJson.put("sso_hash", ssoHash)
        rootJson.put("app_id", metaInfo?.installId)
        rootJson.put("device_id", metaInfo?.deviceId)
        rootJson.put("platform", metaInfo?.platform)
        rootJson.put("os_name", metaInfo?.osName)
        rootJson.put("os_version", metaInfo?.osVersion)
        rootJson.put("device_model", metaInfo?.deviceModel)
        rootJson.put("advertising_id", advertisingId)
        rootJson.put("appsflyer_id", appsflyerId)
        rootJson.put("version_name", metaInfo?.versionName)
        rootJson.put("version_build", metaInfo?.versionBuild)
        rootJson.put("client_ip_address", metaInfo?.ipAddress)
        rootJson.put("device_manufacturer", metaInfo?.deviceManufacturer)
        // Taken once per request, so it marks when the batch was built, separately from each
        // event's own timestamp.
        rootJson.put("sent_timestamp", IsoTimestamps.currentIsoTimestamp())

        val eventsJsonArray = JSONArray()
        for (event in events) {
            val eventJson = JSONObject()
            if (event.isAws) {
                // Written as the string "true", and for other events the key is absent rather than
                // set to false.
                eventJson.put("is_aws", "true")
            }
            // A new id is generated on each send, so sending the same LogEvent again produces a
            // different event_id.
            eventJson.put("event_id", UUID.randomUUID().toString())
            eventJson.put("event_name", event.name)
            eventJson.put("event_timestamp", event.timestamp)

            // When the params parse to an object, each of its keys is handed to JsonPutAction
            // bound to this event object; a null parse result adds nothing.
            val paramsJsonMap = JsonUtils.parseObject(event.params)
            if (paramsJsonMap != null) {
                JsonObjects.forEachKey(paramsJsonMap, JsonPutAction(eventJson, 1))
            }
            eventsJsonArray.put(eventJson)
        }
        rootJson.put("events", eventsJsonArray)

        // The user_properties key is left out entirely when the list is null or empty.
        if (userProperties != null && userProperties.isNotEmpty()) {
            val userPropertiesJson = JSONObject()
            for (prop in userProperties) {
                val key = prop.mapKey
                val values = prop.value
                val jsonArray = JSONArray()
                for (value in values) {
                    jsonArray.put(value)
                }
                // If two properties share a mapKey, the later one replaces the earlier array.
                userPropertiesJson.put(key, jsonArray)
            }
            rootJson.put("user_properties", userPropertiesJson)
        }

        val jsonString = rootJson.toString()
        val requestBody = jsonString.toRequestBody(jsonMediaType)
        val requestBuilder = RequestBuilder().apply {
            url(url)

            // A null header map means only a random X-Request-ID is sent; a non-null map, even an
            // empty one, is sent as given with no generated id.
            val headers = headersProvider.invoke() as Map<String, String>?
            if (headers == null) {
                val requestId = UUID.randomUUID().toString()
                addHeader("X-Request-ID", requestId)
            } else {
                headers.forEach { (key, value) ->
                    addHeader(key, value)
                }
            }

            post(requestBody)
        }
        val request1 = requestBuilder.build()
        try {
            val requestCopy = request1.newBuilder().build()
            val buffer = Buffer2()
            requestCopy.body?.writeTo(buffer)
            val formatted = buffer.readUtf8()
            "HTTP REQUEST: $formatted"
        } catch (_: Exception) {
        }
        // Created once so that the enqueued call and the cancellation handler refer to the same
        // Call.
        val responseCall = serializer.newCall(request1)
        // The returned Response goes to the caller, who must close it as OkHttp requires.
        return suspendCancellableCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(responseCall, ResponseCallback(continuation, 0))
            continuation.invokeOnCancellation(CancelOnFailure(responseCall as Cancelable, 0) as (Throwable?) -> Unit)
        }
    }
}
