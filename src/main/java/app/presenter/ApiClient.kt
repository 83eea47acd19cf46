/*
 * Wraps the delegate's HTTP client in suspend calls that each return a Result, so a missing
 * credential, a transport failure or a bad response comes back as a failure instead of being
 * thrown. Every request method builds an HttpRequest2 whose query parameters start from
 * buildParams and sends it. Four of them then pass the body to parseResponse, which gives the
 * "data" object to a caller-supplied transformer or turns "error" into an AsyncException. Most
 * methods first require a token from the entrance gateway; getWithAuthTicket instead requires a
 * stored ticket, and postJson checks neither. The class holds no state of its own beyond the
 * delegate.
 */
package app.presenter

import request.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import actions.model.AsyncError
import api.config.ApiEndpoint
import app.keys2.ParcelHelpers
import app.json.JSObject
import app.json.StateHolder
import app.navigation3.AppBootstrap
import app.security.TicketStore
import app.services.ui.ResponseMapper
import okhttp3.MediaType as H_2
import okhttp3.MultipartBody as M_2
import tasks.BackgroundTask
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.messenger.common.domain.models.exception.AuthException
import net.jalvovia.HttpResponse2

class ApiClient(
    val delegate: AppBootstrap
) : BackgroundTask {

    suspend fun getParsed(
        endpoint: ApiEndpoint,
        additionalHeaders: Map<String, String>,
        transformer: (JSObject) -> Any?
    ): Result<Any?> = kotlin.runCatching {
        // The check runs before any request is built, so without a token nothing is sent and the
        // Result fails with AuthException.
        if (!delegate.entranceGateway.hasToken()) {
            throw AuthException("Missed header X-Token for ${endpoint.absoluteUrl}")
        }

        // Query parameters come only from buildParams here, while additionalHeaders are copied
        // into the headers map in their iteration order; every request in this class names Locale
        // and CallState in headerNames.
        val request = HttpRequest2(
            url = endpoint.absoluteUrl,
            method = HttpMethod2.GET,
            queryParams = linkedMapOf<String, String>().apply { putAll(buildParams(endpoint)) },
            headers = linkedMapOf<String, String>().apply {
                additionalHeaders.forEach { (key, value) -> put(key, value) }
            },
            body = null,
            requestBody = null,
            mediaType = null,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE,
        )

        val response = delegate.httpClient.executeSuspend(request)
        // The response goes to runSafely, tagged with an integer that differs in each method,
        // before parsing; anything thrown there also ends in a failed Result.
        ParcelHelpers.wrapClassOf(this).runSafely(Address(response, 2))
        parseResponse(response, transformer)
    }

    suspend fun getWithHeaders(
        endpoint: ApiEndpoint,
        headers: Map<String, String>,
        query: Map<String, String>
    ): Result<HttpResponse2> = kotlin.runCatching {
        if (!delegate.entranceGateway.hasToken()) {
            throw AuthException("Missed header X-Token for ${endpoint.absoluteUrl}")
        }

        val request = HttpRequest2(
            url = endpoint.absoluteUrl,
            method = HttpMethod2.GET,
            queryParams = linkedMapOf<String, String>().apply { putAll(buildParams(endpoint)) }.also {
                it.putAll(query)
            },
            headers = linkedMapOf<String, String>().apply {
                headers.forEach { (key, value) -> put(key, value) }
            },
            body = null,
            requestBody = null,
            mediaType = null,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE,
        )

        val response = delegate.httpClient.executeSuspend(request)
        ParcelHelpers.wrapClassOf(this).runSafely(Address(response, 4))
        // The raw response is returned without parseResponse, so a non-200 status or an error body
        // still yields a successful Result.
        response
    }

    suspend fun getWithAuthTicket(
        url: String,
        query: Map<String, String>
    ): Result<HttpResponse2> = kotlin.runCatching {
        // Only the ticket's presence is checked; the loaded value is discarded.
        TicketStore.loadTicket() ?: throw AuthException("Missed header X-Auth-Ticket for $url")

        val request = HttpRequest2(
            url = url,
            method = HttpMethod2.GET,
            queryParams = linkedMapOf<String, String>().apply { putAll(buildParams(null)) }.also { it.putAll(query) },
            headers = linkedMapOf(),
            body = null,
            requestBody = null,
            mediaType = null,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE,
        )

        // Here a transport failure thrown by execute is turned by runCatching into a failed
        // Result, just like the checks below.
        val response = delegate.httpClient.execute(request)
        // The error check comes before the status check, so an error body raises AsyncException
        // whatever the status code is.
        if (response.body.has("error")) {
            throw AsyncException(response.body.getObject("error", AsyncError.sentinel2) as AsyncError)
        }
        if (response.statusCode != 200) {
            throw Exception("LoadFailure to parse HttpResponse: $response")
        }
        response
    }

    suspend fun postJson(
        endpoint: ApiEndpoint,
        state: StateHolder?,
        payloadBuilder: (JSObject) -> Any?
    ): Result<Any?> = kotlin.runCatching {
        // Unlike the other request methods, no token or ticket is checked before sending. A null
        // state, or a null value from getState, leaves the string body null.
        val request = HttpRequest2(
            url = endpoint.absoluteUrl,
            method = HttpMethod2.POST,
            queryParams = linkedMapOf<String, String>().apply { putAll(buildParams(endpoint)) },
            headers = linkedMapOf(),
            body = state?.getState()?.toString(),
            requestBody = null,
            mediaType = null,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE,
        )

        val response = delegate.httpClient.executeSuspend(request)
        ParcelHelpers.wrapClassOf(this).runSafely(Address(response, 0))
        parseResponse(response, payloadBuilder)
    }

    suspend fun postJsonToUrl(
        requestUrl: String,
        body: StateHolder?,
        data: (JSObject) -> Any?
    ): Result<Any?> = kotlin.runCatching {
        if (!delegate.entranceGateway.hasToken()) {
            throw AuthException("Missed header X-Token for $requestUrl")
        }

        // The URL is used as given, so its parameters come only from the delegate's base set.
        val request = HttpRequest2(
            url = requestUrl,
            method = HttpMethod2.POST,
            queryParams = linkedMapOf<String, String>().apply { putAll(buildParams(null)) },
            headers = linkedMapOf(),
            body = body?.getState()?.toString(),
            requestBody = null,
            mediaType = null,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE,
        )

        val response = delegate.httpClient.executeSuspend(request)
        ParcelHelpers.wrapClassOf(this).runSafely(Address(response, 3))
        parseResponse(response, data)
    }

    suspend fun postMultipart(
        endpoint: ApiEndpoint,
        mediaType: H_2?,
        body: M_2,
        responseTransform: ResponseMapper,
        query: Map<String, String>
    ): Result<Any?> = kotlin.runCatching {
        if (!delegate.entranceGateway.hasToken()) {
            throw AuthException("Missed header X-Token for ${endpoint.absoluteUrl}")
        }

        // The multipart body goes in requestBody with the given media type, and the string body
        // stays null.
        val request = HttpRequest2(
            url = endpoint.absoluteUrl,
            method = HttpMethod2.POST,
            queryParams = linkedMapOf<String, String>().apply { putAll(buildParams(endpoint)) }.also {
                it.putAll(query)
            },
            headers = linkedMapOf(),
            body = null,
            requestBody = body,
            mediaType = mediaType,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE,
        )

        val response = delegate.httpClient.executeSuspend(request)
        ParcelHelpers.wrapClassOf(this).runSafely(Address(response, 1))
        parseResponse(response, responseTransform as (JSObject) -> Any)
    }

    companion object {
        // Hands the "data" object to the transformer, or throws the server error / a parse failure.
        @JvmStatic
        fun parseResponse(
            response: HttpResponse2,
            transformer: (JSObject) -> Any?
        ): Any? = if (response.body.has("data")) {
            // If getJSObjectOpt yields null for a present "data" key, the elvis throws the same
            // load failure used for unknown responses.
            val dataObject = response.body.getJSObjectOpt("data")
                ?: throw Exception("LoadFailure to parse HttpResponse: $response")
            transformer(dataObject)
        } else if (response.body.has("error")) {
            // Reached only when "data" is absent, so a body holding both keys goes to the
            // transformer and its error is ignored.
            throw AsyncException(response.body.getObject("error", AsyncError.sentinel2) as AsyncError)
        } else if (response.statusCode == 200) {
            // A 200 response with neither key still calls the transformer, passing a JSObject
            // built from a null string.
            transformer(JSObject(null as String?))
        } else {
            throw Exception("LoadFailure to parse HttpResponse: $response")
        }
    }

    // Base request params, then the endpoint's header map, then the endpoint's own defaults.
    fun buildParams(endpoint: ApiEndpoint?): Map<String, String> {
        // A null endpoint or null kspHeaders leaves headerMap null, and it becomes an empty map on
        // the next line.
        val headerMap = endpoint?.kspHeaders?.let { delegate.httpClient.buildHeaderMap(*it.toTypedArray()) }
        val params = delegate.buildRequestHeaders() + (headerMap ?: emptyMap())
        // Map plus keeps the right-hand value when keys clash, so defaultHeaders override the
        // header map, which overrides the base: base a=1, header a=2, default a=3 gives a=3.
        return params + (endpoint?.defaultHeaders ?: emptyMap())
    }

    /**
     * Both lifecycle methods succeed at once, since the class opens nothing and has nothing to
     * release.
     */
    override fun stop(): Result<Unit> = Result.success(Unit)

    override fun start(): Result<Unit> = Result.success(Unit)
}
