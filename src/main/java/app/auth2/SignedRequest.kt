/*
 * Transport for one API endpoint that adds headers to each request and wraps signed data in a JSON
 * envelope with request metadata. onRequest builds headers the same way the executor does.
 * handleResponse returns some bodies directly and hands the rest to the base class.
 */
package app.auth2

import api.config.ApiEndpoint
import app.auth4.BaseTransport
import app.auth4.SignedData
import app.di3.AppKoinProvider
import app.json.JSObject
import app.lambda.KeyringManager
import app.net.headers.HttpClient2
import app.net.headers.HttpClient2 as AppNavigator
import http.RequestBuilder
import net.jalvovia.HttpResponse2
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

class SignedRequest (keyringManager: KeyringManager, val endpoint: ApiEndpoint, val meta: JSObject): BaseTransport(keyringManager, endpoint.absoluteUrl), KoinComponent {

    override fun onRequest(requestBuilder: RequestBuilder): Unit = with(requestBuilder) {
        val headerMap = (AppKoinProvider.get().get<AppNavigator>() as HttpClient2).buildHeaderMap(*(endpoint.kspHeaders?: listOf("X-Token")).toTypedArray())
        val defaultHeaders = endpoint.defaultHeaders?: emptyMap()
        // A default header replaces a built header with the same name.
        this.addHeaders(headerMap + defaultHeaders)
    }

    override fun getKoin(): Koin {
        return AppKoinProvider.get()
    }

    override suspend fun signPayload(signed: SignedData): String {
        // For meta M and signed state S the text is {"meta": M, "data": {"signed": S}}.
        val json=JSObject(null as String?).apply {
           putJSObject(this@SignedRequest.meta, "meta")
           putJSObject(JSObject(null as String?).apply {
              putJSObject(signed.state, "signed")
           }, "data")
        }
        return json.toString()
    }

    override suspend fun handleResponse(response: HttpResponse2): Any? {
        // Because this check comes first, a body with securityCheck goes to the base class even
        // when fromCache is true.
        if(response.body.has("securityCheck")) {
            return super.handleResponse(response)
        }
        else if(!response.fromCache) return super.handleResponse(response)
        else return response.body
    }

}
