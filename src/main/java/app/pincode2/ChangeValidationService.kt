/*
 * Checks whether a pin-code change is possible for a product by POSTing to the "Change Validation
 * Path" endpoint. The header building and merging follow the same steps as ChangePathService.
 * Mobile version and device id come from ComponentHolder on each call rather than from the caller.
 * The raw response is mapped into a CheckPinCodeResponse.
 */
package app.pincode2

import app.backdrop.ComponentMapper
import app.async.mapResult
import app.deferred2.AsyncOperation
import app.json.JSObject
import app.network3.ComponentHolder
import di.AppComponents.Companion.get as getAppComponent
import helpers.Strings
import http.HeaderName
import httpapi.HttpMethod2 as HttpMethod
import httpapi.HttpRequest2 as HttpRequest
import http.RequestState
import net.jalvovia.HttpResponse2
import app.net.headers.HttpClient2
import pincode2.PincodeEnvironmentImpl

object ChangeValidationService {
	/**
	 * Resolved once, when the object is first used; later changes to the environment are not
	 * picked up.
	 */
	@JvmField
	val config = (getAppComponent().environment as PincodeEnvironmentImpl).buildEnvironmentConfig().endpoint("Change Validation Path")

	@JvmStatic
	fun validate(productName: String?): AsyncOperation<CheckPinCodeResponse> {
		// Read fresh for every call, so both values reflect the component current at that moment.
		val mobileVersion = ComponentHolder.getComponent().mobappVersion.toString()
		val deviceId = ComponentHolder.getComponent().deviceId
		val component = getAppComponent()
		val url = config.absoluteUrl
		val method = HttpMethod.POST
		val requestHeaders = Strings.newHeaderMap(url, "url", method, "method")
		val extraParams = LinkedHashMap<String, String>()
		requestHeaders["X-Api-Version"] = "4.1"

		val ksp = config.kspHeaders?.toTypedArray()?.let { (getAppComponent().httpClient as HttpClient2).buildHeaderMap(*it) }
		val localHeaders = lazy(this::getLocalHeaders)
		// Endpoint headers override the client-built ones; local headers are used when the endpoint has none
		var params = config.defaultHeaders
		if (ksp != null) {
			params = ksp + (params ?: emptyMap())
		}
		// Endpoint headers are applied after X-Api-Version, so one with that name would replace
		// "4.1".
		requestHeaders.putAll(params ?: localHeaders.value as Map<String, String>)

		val body = JSObject(null as String?).apply {
			put("mobileVersion", mobileVersion)
			put("deviceId", deviceId)
			// productName may be null and is passed to the body unchanged.
			put("productName", productName)
		}.toString()
		val acceptHeaders = listOf(
			HeaderName.Locale,
			HeaderName.CallState,
		)

		val httpReq = HttpRequest(url, method, body, null, requestHeaders, extraParams, null, acceptHeaders, RequestState.ACTIVE)
		// The HttpResponse2 is turned into a CheckPinCodeResponse by the shared mapper, and the
		// mapped operation is returned to the caller.
		return (component.httpClient as HttpClient2).executeAsync<HttpResponse2>(httpReq, null).mapResult(ComponentMapper.CHECK_PIN_CODE_HTTP_RESPONSE)
	}

	/** No headers of its own: the request uses the endpoint's or the client's headers. */
	private fun getLocalHeaders(): Map<String, String> = emptyMap()
}
