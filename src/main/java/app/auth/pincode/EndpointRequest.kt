/*
 * Adds headers to a request for one configured endpoint, sent to that endpoint's absolute URL
 * through BaseTransport. onRequest builds headers from the endpoint's kspHeaders using the
 * HeaderProvider that Koin supplies, merges them with the endpoint's defaultHeaders, and adds the
 * result. getKoin returns AppKoinProvider.koin for every mode.
 */
package app.auth.pincode

import api.config.ApiEndpoint
import app.auth4.BaseTransport
import app.di3.AppKoinProvider
import app.lanlerex.KoinOwner
import app.lambda.KeyringManager
import app.lanlerex.KoinScope
import maps.MapUtils
import app.net.headers.HttpClient2 as HeaderProvider
import http.RequestBuilder

internal class EndpointRequest(keyringManager: KeyringManager, private val endpoint: ApiEndpoint,private val mode:Int) :
	BaseTransport(keyringManager, endpoint.absoluteUrl),KoinOwner  {

	override fun onRequest(requestBuilder: RequestBuilder): Unit = with(requestBuilder) {

		when(mode){
			0->{
				val kspHeader = endpoint.kspHeaders?.toTypedArray()?.let {
					koin.get<HeaderProvider>().buildHeaderMap(*it)
				}
				var combinedHeaders = endpoint.defaultHeaders
				if (kspHeader != null) {
					// kspHeader goes first in the merge. When defaultHeaders is null an empty map
					// is used, so the provider-built headers are still added.
					combinedHeaders = MapUtils.merge(kspHeader, combinedHeaders ?: MapUtils.empty())
				}

				// When the endpoint has neither kspHeaders nor defaultHeaders, no headers are
				// added.
				combinedHeaders?.let { addHeaders(it) }
			}
			else->{
				val kspHeader = endpoint.kspHeaders?.toTypedArray()?.let {
					koin.get<HeaderProvider>().buildHeaderMap(*it)
				}
				var combinedHeaders = endpoint.defaultHeaders
				if (kspHeader != null) {
					combinedHeaders = MapUtils.merge(kspHeader, combinedHeaders ?: MapUtils.empty())
				}

				combinedHeaders?.let { addHeaders(it) }
			}
		}
	}
	override fun getKoin(): KoinScope =
		when(mode){
			1-> AppKoinProvider.koin
			0-> AppKoinProvider.koin
			else-> AppKoinProvider.koin
		}
}
