/*
 * Groups the socket ping, close, reconnect and connect timeouts, all in milliseconds.
 */
package kz.garroro.mobile.core.network

class SocketTimeoutConfigs(
    val pingTimeoutMillis: Long,
    val socketDelayCloseMillis: Long,
    val reconnectDelayMillis: Long,
    val connectTimeoutMillis: Long
)
