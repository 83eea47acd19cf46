/*
 * Owns one HttpClientImpl built on the given actor and hands out that same instance as the
 * HttpClient.
 */
package kz.garroro.mobile.core.network.http

import kz.garroro.mobile.core.Actor

class HttpNetworkComponent(networkActor: Actor): HttpNetworkInterface {

    /**
     * Created once per component, so every caller of this component shares one OkHttp client and
     * cache.
     */
    private val restNetworkImpl: HttpClientImpl = HttpClientImpl(networkActor)

    override fun getHttpNetworkClient(): HttpClient {
        return restNetworkImpl
    }
}
