/*
 * Builds one JSON batch of analytics events for a service endpoint and posts it. sendEvents looks
 * up the endpoint in the logger's endpoint map and merges header maps in a fixed order. It then
 * puts every event and a device-info block into one root object and sends that as a POST. The
 * constructor's httpClient only builds header maps; the request itself goes through a client
 * resolved from ServiceLocator.
 */
package app.analytics8

import analytics7.ServiceLocator
import app.event.config.Event
import app.json.JSObject
import app.platform2.PlatformInfo
import app.analyticslog.AnalyticsLogger
import app.net.headers.HttpClient2 as AppNavigator
import network.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import org.koin.core.qualifier.named

internal class AnalyticsEventSender(private val loggerEnvironment: AnalyticsLogger,private val httpClient: AppNavigator) {
    suspend fun sendEvents(
        events: ArrayList<Event>, gzipEnabled: Boolean, serviceId: String, endpointUrlId: String
    ) {
        val endpoints = loggerEnvironment.endpoints[serviceId]

        // Throws when serviceId has no endpoint map or the lookup for endpointUrlId yields null,
        // so the caller sees a failed send rather than a silent skip.
        val apiEndpoint = endpoints?.findOrCreateEndpoint(endpointUrlId)
            ?: throw Exception(
                "Could not get ApiEndpoint for serviceId: $serviceId, endpointId: $endpointUrlId"
            )

        // Headers are merged with putAll in three steps, so a key set later replaces an earlier
        // one: endpoint-specific headers first, then default headers, then the gzip header.
        val requestHeaders = LinkedHashMap<String, String>()

        apiEndpoint.kspHeaders?.let {
            requestHeaders.putAll(
                httpClient.buildHeaderMap(
                    *it.toTypedArray()
                )
            )
        }

        apiEndpoint.defaultHeaders?.let { requestHeaders.putAll(it) }

        if (gzipEnabled) {
            requestHeaders.putAll(
                httpClient.buildHeaders(
                    *arrayOf(HeaderName.UseGzip)
                )
            )
        }

        val rootJson = JSObject()
        // Each Event becomes one JSObject with short keys; the version is sent in its string form
        // and the payload is wrapped in a new JSObject under "payload".
        val eventsList = events.mapTo(ArrayList<JSObject>()) { event ->
            val eventName = event.eventName
            val miniAppName = event.miniAppName
            val logLevel = event.level
            val payload = event.payload

            val eventJson = JSObject()
            eventJson.apply {
                putNonBlankString("evt", eventName)
                putNonBlankString("ver", event.version.toString())
                putNonBlankString("mapp", miniAppName)
                putNonBlankString("lvl", logLevel.name)
                putNonBlankString("time", event.serverTime)
                putJSObject(JSObject(payload), "payload")
            }
            eventJson
        }

        rootJson.putObjectArray("events", eventsList)

        val platformInfo = ServiceLocator.getSettingsService().get<PlatformInfo>()
        val deviceInfoJSON = JSObject()
        with(receiver = deviceInfoJSON) {
            putNonBlankString("iId", platformInfo.installId)
            putNonBlankString("dId", platformInfo.deviceId)
            putNonBlankString("db", platformInfo.deviceBrand)
            putNonBlankString("dm", platformInfo.deviceModel)
            putNonBlankString("av", platformInfo.appVersion)
            putNonBlankString("ab", 731.toString())
            putNonBlankString("pt", "ANDROID")
            putNonBlankString("pv", platformInfo.platformVersion)
            // The user id hash is looked up with getOrNull, so this value can be null when the
            // settings service holds none.
            putNonBlankString("uId", ServiceLocator.getSettingsService().getOrNull<String>(named("userIdHash")))
        }
        rootJson.putJSObject(deviceInfoJSON, "di")

        val requestParams = LinkedHashMap<String, String>()
        requestParams.putAll(requestHeaders)

        val response = ServiceLocator.getSettingsService().get<AppNavigator>().executeSuspend(
            HttpRequest2(
                apiEndpoint.absoluteUrl,
                HttpMethod2.POST,
                rootJson.toString(),
                null,
                requestParams,
                LinkedHashMap<String, String>(),
                null,
                listOf(
                    HeaderName.Locale,
                    HeaderName.CallState
                ),
                RequestState.ACTIVE
            )
        )

        // A response whose fromCache flag is false makes the send fail, with the response body
        // carried in the exception message.
        if (!response.fromCache) throw Exception("Could not make request: " + response.body)
    }
}
