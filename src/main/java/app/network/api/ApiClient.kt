package app.network.api

import DJ.HeaderName
import httpapi.HttpMethod2
import httpapi.HttpRequest2
import http.RequestState
import actions.model.AsyncError
import api.config.ApiEndpoint
import app.json.JSObject
import app.json.StateHolder
import logging.wrapClassOf
import app.navigation3.AppBootstrap
import app.presenter.ResponseConsumer
import ds.BackgroundTask
import kz.garroro.core_domain.models.async.AsyncException
import net.jalvovia.HttpResponse2

/**
 * ApiClient - Executes HTTP requests for API endpoints
 *
 * Provides common functionality for executing HTTP requests with proper
 * serialization/deserialization and error handling.
 */
class ApiClient(
    private val httpClient: AppBootstrap,
) : BackgroundTask {

    override fun start() = Unit

    override fun stop() = Unit

    /**
     * Build complete query parameters including headers, endpoint headers, and endpoint-specific query params.
     */
    private fun buildQueryParams(endpoint: ApiEndpoint?): Map<String, String> {
        // Base headers
        val baseHeaders = httpClient.buildRequestHeaders()
        // Headers declared by the endpoint
        val kspHeaders = endpoint?.kspHeaders?.let { headers ->
            httpClient.httpClient.buildHeaderMap(*headers.toTypedArray())
        } ?: emptyMap()
        // Endpoint query params
        val queryParamBuilder = endpoint?.defaultHeaders

        // On duplicate keys the rightmost map wins: endpoint query params override endpoint
        // headers, which override base headers.
        return baseHeaders + kspHeaders + queryParamBuilder.orEmpty()
    }

    /** Create HTTP request for the given endpoint and body. */
    private fun createRequest(endpoint: ApiEndpoint, body: StateHolder?): HttpRequest2 {
        val url = endpoint.absoluteUrl
        // Every endpoint request built here is sent as POST, whatever the endpoint is.
        val method = HttpMethod2.POST

        val headers = buildQueryParams(endpoint)
        val queryParams = mutableMapOf<String, String>()
        // A null body, or a null state, sends the request without a body.
        val requestBody = body?.getState()?.toString()

        return HttpRequest2(
            url = url,
            method = method,
            body = requestBody,
            requestBody = null,
            queryParams = headers,
            headers = queryParams,
            mediaType = null,
            headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
            requestState = RequestState.ACTIVE
        )
    }

    /**
     * Performs a GET request to the given URL; fails on an error body or a non-200 status.
     */
    suspend fun fetchUrl(url: String, queryParams: Map<String, String>): Result<HttpResponse2> {
        try {
            val httpRequest = HttpRequest2(
                url = url,
                method = HttpMethod2.GET,
                body = null,
                requestBody = null,
                queryParams = buildQueryParams(null) + queryParams,
                headers = mutableMapOf(),
                mediaType = null,
                headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
                requestState = RequestState.ACTIVE
            )
            val response = this.httpClient.httpClient.executeSuspend(httpRequest)
            // The error body is checked before the status, so an error payload fails even with
            // status 200.
            if (response.body.has("error")) {
                val error = response.body.getObject("error", AsyncError)
                return Result.failure(AsyncException(error))
            }
            if (response.statusCode == 200) {
                return Result.success(response)
            }
            // Any non-200 status without an error body fails here, and the response is included in
            // the message.
            return Result.failure(Exception("LoadFailure to parse HttpResponse: $response"))
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }

    /**
     * Performs a GET request to the endpoint with additional headers and query params.
     *
     * @param endpoint API endpoint to call
     * @param otherRequestHeaders Additional headers as (name, value) pairs
     * @param queryParams Query parameters
     */
    suspend fun fetchWithHeaders(
        endpoint: ApiEndpoint,
        otherRequestHeaders: Map<String, String>,
        queryParams: Map<String, String>
    ): Result<HttpResponse2> {
        try {
            val httpRequest = HttpRequest2(
                url = endpoint.absoluteUrl,
                method = HttpMethod2.GET,
                body = null,
                requestBody = null,
                queryParams = buildQueryParams(endpoint) + queryParams,
                headers = LinkedHashMap(otherRequestHeaders),
                mediaType = null,
                headerNames = listOf(HeaderName.Locale, HeaderName.CallState),
                requestState = RequestState.ACTIVE
            )
            // Unlike fetchUrl, this path never checks the status or an error body, so any response
            // that arrives is returned as success.
            val response = this.httpClient.httpClient.executeSuspend(httpRequest)
            wrapClassOf(this).runSafely(ResponseConsumer(response, 6))
            return Result.success(response)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }

    /**
     * Make a request and parse the response.
     *
     * @param endpoint API endpoint to call
     * @param body Request body (optional)
     * @param block Function to parse the response data JSON
     * @return Result containing parsed data
     */
    suspend fun <T> requestAndParse(
        endpoint: ApiEndpoint,
        body: StateHolder?,
        block: (data: JSObject?) -> T,
    ): Result<T> {
        // Network, parsing and parser-block exceptions all end up as Result.failure and are never
        // rethrown.
        try {
            val httpRequest = this.createRequest(endpoint, body)
            val response = this.httpClient.httpClient.executeSuspend(httpRequest)

            wrapClassOf(this).runSafely(ResponseConsumer(response, 5))
            val httpResponse = parseData(response, block)

            return Result.success(httpResponse)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }

    companion object {
        /**
         * Checks run in order: "data", then "error", then status. A body holding both "data" and
         * "error" is treated as success.
         */
        fun <T> parseData(
            response: HttpResponse2,
            block: (JSObject?) -> T
        ): T {
            val body = response.body
            // A present "data" key that is not an object fails, even with status 200.
            if (body.has("data")) {
                val data = body.getJSObjectOpt("data")
                    ?: throw Exception("LoadFailure to parse HttpResponse: $response")

                return block(data)
            }

            if (body.has("error")) {
                val error = body.getObject("error", AsyncError)
                throw AsyncException(error)
            }
            // A 200 response with neither "data" nor "error" gives the parser an empty object
            // instead of null.
            if (response.statusCode == 200) {
                return block(JSObject())
            } else {
                throw Exception("LoadFailure to parse HttpResponse: $response")
            }
        }
    }
}
