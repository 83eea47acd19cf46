/*
 * Builds a JSON request body, looks up a named endpoint from the payments SDK, merges its headers,
 * sends the request through the SDK's HTTP client, and turns the response into either a last paid
 * bill summary or a list of select options. Both public calls wrap their private workers in
 * runCatching. Any exception thrown while building, sending or parsing therefore comes back as a
 * failed Result instead of propagating. Each worker reads the response in a fixed order: a "data"
 * key wins, then an "error" key, and then the HTTP status code picks between an empty-object
 * result and a coded AsyncException. The only stored member is the options mapper, which the
 * search call uses.
 */
package billing

import actions.model.AsyncError
import app.form2.AddParameter
import app.form2.Location2
import app.form2.SelectListItem
import app.form2.UsageSummary
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.net.headers.HttpClient2
import app.model4.ResponseMapper
import app.payments.request.PaymentRequestBuilder
import app.payments.request.ResponseContext
import kz.garroro.core_domain.models.async.AsyncException
import payments.PaymentsSdk

object BillRepository {

	// Maps the "data" object of the select options response to a list of options
	private val optionsMapper = ResponseMapper(20)

	suspend fun fetchLastPaidBill(
		subscriptionId: String?,
		subServiceId: String
	): Result<UsageSummary> =
		runCatching {
			fetchLastPaidBillUnhandled(subscriptionId, subServiceId)
		}

	private suspend fun fetchLastPaidBillUnhandled(
		subscriptionId: String?,
		subServiceId: String
	): UsageSummary {
		val params = JSObject(null)
		params.putString("subscriptionId", subscriptionId)
		params.putString("subServiceId", subServiceId)

		val endpointService = PaymentsSdk.getComponent().endpointProvider.getEndpointList()
		val endpointId = "Last Paid Bill URL"
		val endpoint = endpointService.findOrCreateEndpoint(endpointId)
		// Header names listed by the endpoint are resolved into a map by the HTTP client; when the
		// endpoint lists none, headers stays null and only the endpoint defaults are sent.
		val headers = endpoint.kspHeaders?.let {
			(PaymentsSdk.getComponent().httpClient as HttpClient2).buildHeaderMap(*it.toTypedArray<String>())
		}

		var endpointHeaders = endpoint.defaultHeaders

		// The resolved headers are combined with the endpoint's own headers
		if (headers != null) {
			if (endpointHeaders == null) {
				endpointHeaders = emptyMap()
			}
			// Map plus lets the right side win on duplicate keys, so an endpoint default overrides
			// a resolved header of the same name; for example, resolved {A=1} plus defaults {A=2,
			// B=3} gives {A=2, B=3}.
			endpointHeaders = headers + endpointHeaders
		}

		val builder = PaymentRequestBuilder()
		builder.setUrl(endpoint.absoluteUrl)
		builder.setBody(params)
		val request = builder.buildRequest(endpointHeaders)

		val httpClient = PaymentsSdk.getComponent().httpClient as HttpClient2
		val response = httpClient.executeSuspend(request)

		// The status code and the full body are passed as one string before any parsing, so this
		// runs for success and failure responses alike.
		ParcelHelpers.wrapClassOf(ResponseContext).onValue(
			"payments response code: " + response.statusCode + " body: " + response.body
		)

		val body = response.body
		if (body.has("data")) {
			// A "data" key whose value is not an object is reported as JSON_PARSE_ERROR rather
			// than falling through to the error or status checks.
			val data = body.getJSObjectOpt("data") ?: throw AsyncException(
				AsyncError(
					code = "JSON_PARSE_ERROR",
				)
			)
			return UsageSummary(
				data.getString2("totalAmountTitle"),
				data.getBigDecimal("totalAmount"),
				data.getString2("previousReadingsTitle"),
				data.getBigDecimal("previousReadings"),
				data.getStringOpt("previousReadingsDate"),
				data.getStringOpt("iconUrl")
			)
		}
		if (body.has("error")) {
			// Reached only when there is no "data" key; the error object is read with
			// AsyncError.sentinel2 as the fallback value and thrown inside an AsyncException.
			throw AsyncException(
				body.getObject("error", AsyncError.sentinel2) as AsyncError
			)
		}
		val statusCode = response.statusCode
		when (statusCode) {
			200 -> {
				// A 200 response with neither key yields a summary read from an empty object, so
				// every field comes from how the getters treat missing keys.
				val data = JSObject(null)
				return UsageSummary(
					data.getString2("totalAmountTitle"),
					data.getBigDecimal("totalAmount"),
					data.getString2("previousReadingsTitle"),
					data.getBigDecimal("previousReadings"),
					data.getStringOpt("previousReadingsDate"),
					data.getStringOpt("iconUrl")
				)
			}

			// Status codes map to fixed error codes: 500 to network unavailable, 401 to auth
			// required, 408 to timeout, and every other code to unknown.
			500 -> throw AsyncException(
				AsyncError(
					code = "#NETWORK_UNAVAILABLE",
				)
			)

			401 -> throw AsyncException(
				AsyncError(
					code = "AUTH_REQUIRED",
				)
			)

			408 -> throw AsyncException(
				AsyncError(
					code = "#TIMEOUT",
				)
			)

			else -> throw AsyncException(
				AsyncError(
					code = "UNKNOWN_ERROR",
				)
			)
		}
	}

	suspend fun fetchSearchResults(
		searchParameters: List<AddParameter>?,
		pageSize: Int?,
		pageNumber: Int,
		location: Location2?,
		dataType: String?
	): Result<List<SelectListItem>> =
		runCatching {
			fetchSearchResultsUnhandled(searchParameters, pageSize, pageNumber, location, dataType)
		}

	private suspend fun fetchSearchResultsUnhandled(
		searchParameters: List<AddParameter>?,
		pageSize: Int?,
		pageNumber: Int,
		location: Location2?,
		dataType: String?
	): List<SelectListItem> {
		val params = JSObject(null)
		// This follows the same request flow as the bill lookup, with a different endpoint name
		// and a paged search body; nullable arguments go to the put calls as they are.
		params.putList("searchParameters", searchParameters)
		params.putInt(pageSize, "pageSize")
		params.putInt(pageNumber, "pageNumber")
		params.putObject("location", location)
		params.putString("dataType", dataType)

		val endpointService = PaymentsSdk.getComponent().endpointProvider.getEndpointList()
		val endpointId = "Select Options URL"
		val endpoint = endpointService.findOrCreateEndpoint(endpointId)
		val headers = endpoint.kspHeaders?.let {
			(PaymentsSdk.getComponent().httpClient as HttpClient2).buildHeaderMap(*it.toTypedArray<String>())
		}

		var endpointHeaders = endpoint.defaultHeaders

		// The resolved headers are combined with the endpoint's own headers
		if (headers != null) {
			if (endpointHeaders == null) {
				endpointHeaders = emptyMap()
			}
			endpointHeaders = headers + endpointHeaders
		}

		val builder = PaymentRequestBuilder()
		builder.setUrl(endpoint.absoluteUrl)
		builder.setBody(params)
		val request = builder.buildRequest(endpointHeaders)

		val httpClient = PaymentsSdk.getComponent().httpClient as HttpClient2
		val response = httpClient.executeSuspend(request)

		ParcelHelpers.wrapClassOf(ResponseContext).onValue(
			"payments response code: " + response.statusCode + " body: " + response.body
		)

		val body = response.body
		if (body.has("data")) {
			val data = body.getJSObjectOpt("data") ?: throw AsyncException(
				AsyncError(
					code = "JSON_PARSE_ERROR",
				)
			)
			// The mapper turns the data object into the option list; a 200 response without data
			// or error sends an empty object through the same mapper.
			return optionsMapper.invoke(data) as List<SelectListItem>
		}
		if (body.has("error")) {
			throw AsyncException(
				body.getObject("error", AsyncError.sentinel2) as AsyncError
			)
		}
		val statusCode = response.statusCode
		when (statusCode) {
			200 -> {
				return optionsMapper.invoke(JSObject(null)) as List<SelectListItem>
			}

			500 -> throw AsyncException(
				AsyncError(
					code = "#NETWORK_UNAVAILABLE",
				)
			)

			401 -> throw AsyncException(
				AsyncError(
					code = "AUTH_REQUIRED",
				)
			)

			408 -> throw AsyncException(
				AsyncError(
					code = "#TIMEOUT",
				)
			)

			else -> throw AsyncException(
				AsyncError(
					code = "UNKNOWN_ERROR",
				)
			)
		}
	}
}
