/*
 * Top-level property that reads the main server connection on every access.
 */
package kz.garroro.mobile.core.network

val server: MainServerConnection get() = __MainNetworkImpl.unit.networkManager
