/*
 * Holds a top-level HttpClient, fetched once from __HttpNetworkImpl.unit when the file is first
 * accessed.
 */
package kz.garroro.mobile.core.network.http

val HttpServer: HttpClient = __HttpNetworkImpl.unit.getHttpNetworkClient()
