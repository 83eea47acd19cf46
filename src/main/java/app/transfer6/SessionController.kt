/*
 * Builds a transfers POST HttpRequest2 from a URL, optional header params, a JSON body and an API
 * version. Call setUrl before build, because reading an unset lateinit url throws. Headers start
 * from params, or an empty default map when params is null. The version and feature headers then
 * overwrite any params of the same name.
 */
package app.transfer6

import app.appsettings.updater.AppConfigManager
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.di3.AppKoinProvider
import app.network.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import app.common.ContextExtensions
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class SessionController : KoinComponent {

    private lateinit var url: String
    var params: Map<String, String>? = null
    var body = JSObject(null)
    var version = "4.4"

    fun setUrl(url: String) {
        this.url = url
    }

    /** Формирование запроса [HttpRequest2]. */
    fun build(): HttpRequest2 {
        val requestURL = url
        val headers = LinkedHashMap<String, String>()
        val timeouts = LinkedHashMap<String, String>()
        val callState = RequestState.ACTIVE

        // The lazy delegate calls getLocalHeaders only when params is null.
        val defaultHeaders by lazy(::getLocalHeaders)
        headers.putAll(params ?: defaultHeaders)
        headers["X-Api-Version"] = version
        // Features enabled for transfersMiniapp are joined with pipes into one header value.
        headers["X-Features"] = ParcelHelpers.joinWithPipe(
            AppKoinProvider.koin().get<AppConfigManager>().getFeatures("transfersMiniapp")
        )
        val requestBody = body.toString()
        val request = HttpRequest2(
            requestURL,
            HttpMethod2.POST,
            requestBody,
            null,
            headers,
            timeouts,
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            callState
        )
        // Logs the full body at debug level before returning.
        ContextExtensions.logger(this).debug("transfers request body: $requestBody")
        return request
    }

    // Headers used when no explicit params were set
    private fun getLocalHeaders(): Map<String, String> = emptyMap()

    override fun getKoin(): Koin = AppKoinProvider.koin()
}
