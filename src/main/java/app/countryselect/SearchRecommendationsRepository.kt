/*
 * Builds and sends one POST request for search recommendations, then puts either the mapped "data"
 * object or an error into a deferred result holder. The endpoint comes from the widget component's
 * service config. Request headers start from the endpoint URL and method, and merged header maps
 * are added on top of them. The JSON body carries the region, event name and count. The caller's
 * responseMapper turns the response's "data" object into the result.
 */
package app.countryselect

import actions.model.AsyncError
import maps.MapUtils
import app.deferred2.DeferredResultHolder
import app.deferred2.TargetHolder
import app.headers.ConfigHeaders
import app.http.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.json.JSObject
import app.mapping3.ResponseMapper
import helpers.Strings
import app.widgets.binding.WidgetComponentHolder
import net.jalvovia.HttpResponse2

internal object SearchRecommendationsRepository {

    suspend fun fetchSearchRecommendations(
        eventName: String?,
        count: Int,
        configHeaders: ConfigHeaders?,
        responseMapper: ResponseMapper
    ): DeferredResultHolder {
        val resultHolder = TargetHolder(0)
        val endpoint = WidgetComponentHolder
            .component.extraView
            .buildServiceConfig()
            .endpoint("Search Recommendations Path")
        // Seeded from the endpoint URL and POST method; the header maps chosen below are added
        // into this map afterwards.
        val headers = Strings.newHeaderMap(endpoint.absoluteUrl, "url", HttpMethod2.POST, "method")
        val extraParams = LinkedHashMap<String, Any>()
        val requestState = RequestState.ACTIVE
        val configHeaderMap = configHeaders?.kspHeaders?.let {
            WidgetComponentHolder.component.httpClient.buildHeaderMap(*it.toTypedArray())
        }
        val endpointHeaderMap = endpoint.kspHeaders?.let {
            WidgetComponentHolder.component.httpClient.buildHeaderMap(*it.toTypedArray())
        }
        // Trace: with default headers D and endpoint kspHeaders K, the result is merge(K, D); with
        // K only it is merge(K, empty); with neither, it stays null.
        var mergedHeaders = endpoint.defaultHeaders
        if (endpointHeaderMap != null) {
            if (mergedHeaders == null) {
                // Gives merge a non-null second argument when the endpoint has kspHeaders but no
                // default headers.
                mergedHeaders = MapUtils.emptyMap()
            }
            mergedHeaders = MapUtils.merge(endpointHeaderMap, mergedHeaders)
        }
        // Endpoint headers win over the caller's headers; fall back to an empty map
        var params = mergedHeaders
        if (params == null) {
            // The caller's config headers are used only when the endpoint supplied neither default
            // headers nor kspHeaders.
            params = configHeaderMap
            if (params == null) {
                params = MapUtils.emptyMap()
            }
        }
        // putAll replaces any seeded entry whose key also appears in params.
        headers.putAll(params)
        val body = JSObject(null as String?)
        body.putNonBlankString("region", WidgetComponentHolder.component.inputView.region)
        body.putNonBlankString("eventName", eventName)
        body.putInt(count, "count")
        // The cast fails with ClassCastException if execute returns any other response type.
        val response = WidgetComponentHolder.component.httpClient
            .execute(
                HttpRequest2(
                    endpoint.absoluteUrl,
                    HttpMethod2.POST,
                    body.toString(),
                    null,
                    headers,
                    extraParams,
                    null,
                    listOf(HeaderName.Locale, HeaderName.CallState),
                    requestState
                )
            ) as HttpResponse2
        // Success is judged only by the body having a "data" key; a body without it becomes a
        // "#SERVER_UNAVAILABLE" error.
        if (response.body.has("data")) {
            resultHolder.setResult(responseMapper(response.body.getJSObject("data")))
        } else {
            resultHolder.setError(AsyncError(code = "#SERVER_UNAVAILABLE"))
        }
        return resultHolder.target as DeferredResultHolder
    }
}
