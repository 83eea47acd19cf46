/*
 * Sends a PIN-code check to the configured REST endpoint and turns the reply into a
 * PincodeCheckResponse. call builds the body from the domain request plus app meta, the
 * front-camera flag and the IP address. It posts that body as JSON with a random request ID, then
 * reads the reply's "data" object through Res.READER.
 */
package kz.garroro.mobile.modules.entrance.data.http

import java.util.UUID

import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.network.http.HttpClient
import kz.garroro.mobile.core.network.http.model.HTTPMethod
import kz.garroro.mobile.core.network.http.model.HttpRequest
import kz.garroro.mobile.modules.entrance.data.http.model.PincodeCheckHttpRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.utils.json.JSObject

class PincodeCheckHttpAction(
    private val httpClient: HttpClient,
    private val hasFrontCamera: Boolean,
    private val ipAddress: String?
) {
    fun call(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> =
        PincodeCheckHttpRequest.create(request, meta, hasFrontCamera, ipAddress)
            .let {
                httpClient.send(
                    HttpRequest.Builder(
                        url = ConfigurationController.pinCodeCheckRestUrl,
                        method = HTTPMethod.POST
                    ).apply {
                        // A new UUID is generated on every call, so each request carries its own
                        // X-Request-ID.
                        header("X-Request-ID", UUID.randomUUID().toString())
                        body(it.toJSObject().toString())
                    }.build()
                ).map {
                    // If responseCode is absent or PincodeCheckCode.fromStringValue returns null
                    // for it, the result falls back to PIN_OK.
                    it.body.getObject("data", Res.READER).let { res ->
                        PincodeCheckResponse(res.key, PincodeCheckCode.fromStringValue(res.responseCode) ?: PincodeCheckCode.PIN_OK)
                    }
                }
            }

    /**
     * Holds the raw "data" object: key is read with getString into a non-null field, while
     * responseCode is read with getStringOpt and may be null.
     */
    private class Res(
        val key: String,
        val responseCode: String?
    ) {
        companion object {
            val READER: (JSObject) -> Res = {
                Res(
                    it.getString("key"),
                    it.getStringOpt("responseCode")
                )
            }
        }
    }
}
