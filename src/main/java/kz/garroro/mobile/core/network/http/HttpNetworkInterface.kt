/*
 * Gives access to the HttpClient that a network component provides.
 */
package kz.garroro.mobile.core.network.http

interface HttpNetworkInterface {
    fun getHttpNetworkClient(): HttpClient
}
