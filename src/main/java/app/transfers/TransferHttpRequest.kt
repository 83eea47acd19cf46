/*
 * Builds a POST request for the transfers API from a JSON body, a URL and a version that the
 * fluent methods set, and build turns them into an HttpRequest2. Headers start from params, or
 * from the empty local set when params is null. Then come the version and the enabled
 * transfersMiniapp features, joined with pipes.
 */
package app.transfers

import app.json.JSObject
import app.appsettings.updater.AppConfigManager
import di.AppComponents as ComponentHolder
import http.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.common.ContextExtensions as CommonExtensions
import app.keys2.ParcelHelpers as ViewUtils

class TransferHttpRequest {

    /**
     * Because this is lateinit, building before url or setUrl runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String

    var params: Map<String, String>? = null

    var version: String = "4.4"

    var client: JSObject = JSObject(null as String?)

    private fun getLocalHeaders(): Map<String, String> = emptyMap()

    fun setUrl(url: String) {
        this.url = url
    }

    /** Fluent forms the callers chain: body, url and version, then [build]. */
    fun jsBody(body: JSObject): TransferHttpRequest = apply { client = body }

    fun url(url: String): TransferHttpRequest = apply { setUrl(url) }

    fun version(version: String): TransferHttpRequest = apply { this.version = version }

    fun build(): HttpRequest2 = buildRequest()

    fun buildRequest(): HttpRequest2 {
        val requestUrl = url
        val method = HttpMethod2.POST
        val headers = LinkedHashMap<String, String>()
        // Local headers are only resolved when no explicit params were set
        val localHeaders = lazy(::getLocalHeaders)
        val requestParams = params ?: localHeaders.value
        headers.putAll(requestParams)
        // These two headers are written after the params, so they replace any params entry of the
        // same name.
        headers["X-Api-Version"] = version
        headers["X-Features"] = ViewUtils.joinWithPipe(
            (ComponentHolder.component().appConfigManager as AppConfigManager).getFeatures("transfersMiniapp")
        )
        // This is the JSON text of client, which starts as a JSObject built from a null string
        // unless jsBody replaced it.
        val data: String = client.toString()

        val request = HttpRequest2(
            requestUrl,
            method,
            data,
            null,
            headers,
            LinkedHashMap<String, String>(),
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            RequestState.ACTIVE
        )
        CommonExtensions.logger(this).debug("transfers request body: $data")
        return request
    }
}
