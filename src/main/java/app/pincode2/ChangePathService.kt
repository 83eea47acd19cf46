/*
 * Sends a POST to the endpoint configured as "Change Path", with a JSON body built from a Request.
 * The endpoint config is resolved once, when the service is constructed. Each call builds the same
 * base headers, merges in the endpoint's headers, and hands the request to the shared HTTP client
 * asynchronously.
 */
package app.pincode2

import app.json.JSObject
import di.AppComponents.Companion.get as getAppComponent
import helpers.Strings
import http.HeaderName
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import app.net.headers.HttpClient2
import pincode2.PincodeEnvironmentImpl

class ChangePathService {
	@JvmField
	val config = (getAppComponent().environment as PincodeEnvironmentImpl).buildEnvironmentConfig().endpoint("Change Path")

	/**
	 * Returns whatever executeAsync returns, since run yields its last expression; the response is
	 * left untyped.
	 */
	fun changePath(request: Request) = run {
		val component = getAppComponent()
		val url = config.absoluteUrl
		val method = HttpMethod.POST
		val requestHeaders = Strings.newHeaderMap(url, "url", method, "method")
		val extraParams = LinkedHashMap<String, String>()
		requestHeaders["X-Api-Version"] = "4.1"

		// Built only when the endpoint lists kspHeaders; otherwise ksp stays null and only
		// defaultHeaders count.
		val ksp = config.kspHeaders?.toTypedArray()?.let { (getAppComponent().httpClient as HttpClient2).buildHeaderMap(*it) }
		val localHeaders = lazy(this::getLocalHeaders)
		// Endpoint headers override the client-built ones; local headers are used when the endpoint has none
		var params = config.defaultHeaders
		if (ksp != null) {
			params = ksp + (params ?: emptyMap())
		}
		// putAll runs after X-Api-Version is set, so a merged header of that name replaces "4.1".
		// With neither kind of endpoint header, the empty local map adds nothing.
		requestHeaders.putAll(params ?: localHeaders.value as Map<String, String>)

		val body = JSObject(null as String?).apply {
			put("mobileVersion", request.mobileVersion)
			put("deviceId", request.deviceId)
			put("productName", request.productName)
			putInt(request.productSimpleId, "productSimpleId")
			put("pinCode", request.pinCode)
		}.toString()
		val acceptHeaders = listOf(
			HeaderName.Locale,
			HeaderName.CallState
		)

		// The extraParams map stays empty and is passed as is.
		val httpReq = HttpRequest(url, method, body, null, requestHeaders, extraParams, null, acceptHeaders, RequestState.ACTIVE)
		(component.httpClient as HttpClient2).executeAsync<Any?>(httpReq, null)
	}

	/** No headers of its own: the request uses the endpoint's or the client's headers. */
	private fun getLocalHeaders(): Map<String, String> = emptyMap()
}
