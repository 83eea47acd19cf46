/*
 * Sends user input to one of two configured router endpoints through the shared HTTP client, and
 * turns the reply into parsed scenarios or a transition spec. Both calls build headers the same
 * way. First they look up values for the header names the endpoint configures, then add the
 * endpoint's fixed headers on top. When the endpoint configures neither, they fall back to a fixed
 * header set. After the request runs, an "error" object in the body takes precedence over any
 * status code. Otherwise 200 is parsed, and 408, 401, 500 and every other status map to fixed
 * AsyncError codes. The companion holds two instances and forwards fetchAppRoute to one of them.
 */
package app.async

import app.json.JSObject
import app.message2.ErrorScenarioParser
import app.parcel3.TransitionSpec
import app.webconfig.ActionExecutor
import actions.model.AsyncError
import app.platform2.PlatformInfo as InstallationInfo
import kz.garroro.core_domain.models.async.AsyncException
import network.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestBuilder
import http.RequestState
import app.user.session.ServiceLocator
import app.user.session.UserSession
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

class MiniappRouterClient {
    /**
     * Asynchronous function to fetch app scenarios
     *
     * @param input user input for which app scenarios will be fetched
     * @param miniappName miniapp name key which should be fetched
     * @return list of parsed scenarios
     */
    @Throws(AsyncException::class)
    suspend fun fetchScenarios(
        input: String,
        miniappName: String
    ): ArrayList<*> {
        val components = ActionExecutor.getComponents()
        // The body is a JSON object with the keys "input" and "miniapp", serialised to a string
        // before it goes into the request.
        val requestParams = JSObject(null as String?).apply {
            putNonBlankString("input", input)
            putNonBlankString("miniapp", miniappName)
        }.toString()
        val config = ActionExecutor.getComponents().appRouterEnvironment.getConfig().getEndpoint("App Router Path V2")
        val method = HttpMethod2.POST
        val url = config.absoluteUrl
        val requestHeaders = LinkedHashMap<String, String>()
        // No query parameters are ever added, so an empty map is passed.
        val queryParams = LinkedHashMap<String, String>()
        val state = RequestState.ACTIVE

        // Values for the header names configured on the endpoint, merged with its fixed headers
        val headerValues = ActionExecutor.getComponents().appRouterEnvironment.getConfig()
            .getEndpoint("App Router Path V2").headerNames
            ?.toTypedArray()
            ?.let { ActionExecutor.getComponents().httpClient.getHeaderValues(it) }
        var headers: Map<String, String>? = ActionExecutor.getComponents().appRouterEnvironment.getConfig()
            .getEndpoint("App Router Path V2").headers
        // When both sources exist, the fixed endpoint headers win over looked-up values with the
        // same key, because Map.plus keeps the right-hand entry.
        if (headerValues != null) {
            headers = headerValues + (headers ?: emptyMap())
        }
        // headers is null only when the endpoint has neither header names nor fixed headers; only
        // then are these eight names looked up instead.
        if (headers == null) {
            headers = ActionExecutor.getComponents().httpClient.getHeaderValues(
                arrayOf(
                    "X-Token", "X-Install-ID", "X-User", "X-App-Ver", "X-Request-ID", "X-App-Bld",
                    "X-Platform-Type", "X-Locale"
                )
            )
        }
        requestHeaders.putAll(headers)

        val request = HttpRequest2(
            url,
            method,
            requestParams,
            null,
            requestHeaders,
            queryParams,
            null,
            listOf(HeaderName.Locale, HeaderName.CallState),
            state
        )

        val response = components.httpClient.execute(request)

        // A 200 reply that carries an "error" object still throws, using the AsyncError parsed
        // from that object.
        if (response.body.has("error")) {
            throw AsyncException(response.body.getObject("error", AsyncError.PARSER))
        }

        when (response.statusCode) {
            200 -> {
                // Each element of the "scenario" array is parsed by ErrorScenarioParser. If
                // getObjectArrayOpt yields null, an IllegalArgumentException is thrown, not an
                // AsyncException.
                return response.body.getObjectArrayOpt("scenario", ErrorScenarioParser::parse)
                    ?: throw IllegalArgumentException("Scenarios should not be null")
            }
            408 -> {
                throw AsyncException(AsyncError(code = "#TIMEOUT"))
            }
            401 -> {
                throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
            }
            500 -> {
                throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
            }
            else ->{
                // Any status not listed above, for example 404 or 503, ends here with
                // UNKNOWN_ERROR.
                throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
            }
        }
    }

    /**
     * Method to call AppRoutePath API v1
     *
     * @param input an userInput string
     * @param startedFrom a String or null to indicate the source of a user input
     * @return TransitionSpec model
     */
    @Throws(AsyncException::class)
    suspend fun fetchAppRoute(
        input: String,
        startedFrom: String?
    ) : TransitionSpec {
        val components = ActionExecutor.getComponents()
        val config = ActionExecutor.getComponents().appRouterEnvironment.getConfig().getEndpoint("App Router Path")
        // Unlike fetchScenarios, this call targets the "App Router Path" endpoint and builds its
        // request through RequestBuilder.
        val requestBuilder = RequestBuilder(
            config.absoluteUrl,
            HttpMethod2.POST
        )
        val headerValues = ActionExecutor.getComponents().appRouterEnvironment.getConfig()
            .getEndpoint("App Router Path").headerNames
            ?.toTypedArray()
            ?.let { ActionExecutor.getComponents().httpClient.getHeaderValues(it) }
        var headers: Map<String, String>? = ActionExecutor.getComponents().appRouterEnvironment.getConfig()
            .getEndpoint("App Router Path").headers
        if (headerValues != null) {
            headers = headerValues + (headers ?: emptyMap())
        }
        // In the fallback case only two headers are set: a fresh random request ID for each call,
        // and the installation's install ID.
        if (headers != null) {
            requestBuilder.addHeaders(headers)
        } else {
            requestBuilder.addHeader("X-Request-ID", UUID.randomUUID().toString())
            requestBuilder.addHeader("X-Install-ID", InstallationInfo.getInstance().installId)
        }

        // The API version header is added whichever header branch ran above.
        requestBuilder.addHeader("X-Api-Version", "4.0")
        ActionExecutor.getComponents()
        // The cast throws ClassCastException if the locator's session is not a UserSession. With
        // no active session or no ticket, no X-Token header is sent.
        val token = (ServiceLocator.getInstance().session as UserSession).activeSession?.ssoTicket
        token?.let {
            requestBuilder.addHeader("X-Token", it)
        }
        val requestParams = JSObject(null as String?).apply {
            putNonBlankString("input", input)
            putNonBlankString("startedFrom", startedFrom)
        }.toString()
        requestBuilder.body = requestParams

        val request = requestBuilder.build()

        val response = components.httpClient.execute(request)

        if (response.body.has("error")) {
            throw AsyncException(response.body.getObject("error", AsyncError.PARSER))
        }

        when (response.statusCode) {
            200 -> {
                // The whole response body, not a single key, is handed to the TransitionSpec
                // parser.
                return TransitionSpec.PARSER(response.body)
            }
            408 -> {
                throw AsyncException(AsyncError(code = "#TIMEOUT"))
            }
            401 -> {
                throw AsyncException(AsyncError(code = "AUTH_REQUIRED"))
            }
            500 -> {
                throw AsyncException(AsyncError(code = "#NETWORK_UNAVAILABLE"))
            }
            else ->{
                // Every unlisted status maps to UNKNOWN_ERROR, the same as in fetchScenarios.
                throw AsyncException(AsyncError(code = "UNKNOWN_ERROR"))
            }
        }
    }

    /**
     * MiniappRouterClient has no fields, so the two instances differ only in which name callers
     * use to reach them.
     */
    companion object {
        @JvmField
        val scenarioRouter = MiniappRouterClient()

        @JvmField
        val appRouter = MiniappRouterClient()

        /** [appRouter]'s fetchAppRoute, as the QR payment flow's router handler calls it on the class. */
        @Throws(AsyncException::class)
        suspend fun fetchAppRoute(input: String, startedFrom: String?): TransitionSpec =
            appRouter.fetchAppRoute(input, startedFrom)
    }
}
