/*
 * Creates an HttpNetworkComponent bound to the given network actor.
 */
package kz.garroro.mobile.core.network.http

import kz.garroro.mobile.core.Actor

class HttpNetworkBuilder {
    fun build(networkActor: Actor): HttpNetworkComponent =
        HttpNetworkComponent(networkActor)
}
