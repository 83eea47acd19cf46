/*
 * Builds and sends the app-settings POST request, and stores cache metadata in preferences.
 * saveMeta writes a CacheMetadata's hash and timestamp as one JSON string under a single
 * preference key, and metaParser reads the same two keys back. fetchConfig looks up the network
 * client, request settings and platform info in ComponentHolder. It builds the headers and a JSON
 * body from them and the caller's arguments, runs the request, and copies the result into an
 * HttpResponse2.
 */
package app.appsettings.updater

import android.content.Context
import app.common.SwitchAction
import app.http.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import app.http.NetworkClient
import http.RequestState
import app.json.JSObject
import app.json.JsonUtils
import app.platform2.PlatformInfo as AppMetadata
import app.net.headers.HttpClient2
import app.network.NetworkResponse
import app.network3.ComponentHolder
import app.metadata.AppMetadata as PlatformInfo
import app.remote.AppSettingsRequest
import app.remote.AuthEvent
import app.remote.CacheMetadata
import app.remote.HttpResponse2
import app.util.date.PreferenceCache
import org.json.JSONObject

class AppConfigFetcher(
    context: Context,
    val configs: AppSettingsRequest,
    val appSettingsAction: AuthPathApi,
) {
    /**
     * Backing store for the JSON written by saveMeta under the "AppConfigMeta" key.
     */
    val prefs = PreferenceCache(context, "kz.garroro.mobile.appconfig")
    val httpClient = SwitchAction(12)

    /**
     * When meta is null, metaJson is null and that null is passed straight to putString rather
     * than skipped.
     */
    fun saveMeta(meta: CacheMetadata?) {
        val metaJson = meta?.let {
            JSObject(null).apply {
                putNonBlankString("configHash", it.text)
                putLong(it.timestamp, "updateTime")
            }.toString()
        }
        prefs.putString("AppConfigMeta", metaJson)
    }

    /** Reads back what [saveMeta] stores: the config hash and the time it stays fresh for. */
    fun metaParser(json: JSObject): CacheMetadata =
        CacheMetadata(json.getLong("updateTime"), json.getStringOpt("configHash"))

    /**
     * Suspends for the network call; the response is returned whatever its status, so the caller
     * must interpret the code.
     */
    suspend fun fetchConfig(
        ifNoneMatch: String?,
        event: AuthEvent,
        miniappHashes: JSONObject?,
    ): HttpResponse2 {
        val client = ComponentHolder.get()
            .get<Any>(NetworkClient::class, null, null) as NetworkClient
        val requestConfigs = ComponentHolder.get()
            .get<Any>(AppSettingsRequest::class, null, null) as AppSettingsRequest
        val platformInfo = ComponentHolder.get()
            .get<Any>(PlatformInfo::class, null, null) as PlatformInfo
        val method = HttpMethod2.POST
        val headers = LinkedHashMap<String, String>()
        val queryParams = LinkedHashMap<String, String>()
        val requestState = RequestState.ACTIVE
        // A non-null hash makes this a conditional HTTP request, so the server may answer that the
        // config is unchanged instead of resending it.
        if (ifNoneMatch != null) {
            headers["If-None-Match"] = ifNoneMatch
        }
        // Extra headers are added after If-None-Match, so an extra entry with the same key
        // replaces it, as LinkedHashMap.putAll overwrites.
        val extraHeaders = (ComponentHolder.get()
            .get<Any>(AppSettingsRequest::class, null, null) as AppSettingsRequest)
            .headers.invoke()
        if (extraHeaders != null) {
            headers.putAll(extraHeaders as Map<String, String>)
        }

        // Body fields come from the request settings, the install metadata and fixed values; each
        // string goes through putNonBlankString.
        val body = JSObject(null)
        body.putNonBlankString("locale", requestConfigs.locale.invoke() as String?)
        body.putNonBlankString("installId", AppMetadata.getInstance().installId)
        platformInfo.platform.invoke()
        body.putNonBlankString("platform", "ANDROID")
        platformInfo.build.invoke()
        body.putInt(731, "build")
        body.putNonBlankString("userIdHash", requestConfigs.userIdHash.invoke() as String?)
        body.putNonBlankString("userType", requestConfigs.userType.invoke() as String?)
        val extraData = JSObject(null)
        // extraData is nested under "extraData" and records which event started this fetch, plus
        // app and platform versions.
        extraData.putNonBlankString("requestType", event.name)
        extraData.putNonBlankString("appVersion", AppMetadata.getInstance().appVersion)
        extraData.putNonBlankString("platformVersion", AppMetadata.getInstance().platformVersion)
        body.putJson(extraData, "extraData")
        // The "miniappHashes" key is only written when the caller passed hashes; otherwise the
        // body has no such key.
        if (miniappHashes != null) {
            body.putJson(JsonUtils.toJSObject(miniappHashes), "miniappHashes")
        }
        // Runs after every field above is set, so the hook sees the complete body and can add to
        // it.
        requestConfigs.extendRequestBody.invoke(body)

        val request = HttpRequest2(
            "https://u.app.example/settings/api/v5/appsettings",
            method,
            body.toString(),
            null,
            headers,
            queryParams,
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            requestState,
        )
        // The registered NetworkClient must also be an HttpClient2, and its result must be a
        // NetworkResponse; otherwise these casts throw ClassCastException.
        val response = (client as HttpClient2).execute(request) as NetworkResponse
        // Only the numeric status code is kept from the status object.
        return HttpResponse2(response.body, response.status.code, response.headers, response.extras)
    }
}
