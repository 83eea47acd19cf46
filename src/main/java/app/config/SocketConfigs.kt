package app.config

import socket.SocketConfig

/**
 * The newer socket manager's settings: the endpoint config [holder] (a ConfigHolder whose provider gives the
 * socket URL and header names), the header names used when that config names none, and the socket timings.
 * The timings default to the newer client's (JsonModelParser kind 11): a 30 s ping interval and a 500 ms
 * reconnect delay.
 */
class SocketConfigs(
    val holder: Any?,
    val fallbackHeaders: List<String> = emptyList(),
    val timings: SocketConfig = SocketConfig(
        pingIntervalSec = 30,
        pingTimeoutMillis = 2000,
        socketDelayCloseMillis = 200,
        reconnectDelayMillis = 500,
        connectionTimeoutMillis = 10000,
    ),
) {
    /** Milliseconds between a lost connection and the next connect. */
    class Settings(@JvmField val reconnectDelay: Long)

    /** Seconds between two pings. */
    class PingSettings(@JvmField val intervalSeconds: Long)

    fun getSettings(): Settings = Settings(timings.reconnectDelayMillis)

    fun getPingSettings(): PingSettings = PingSettings(timings.pingIntervalSec)
}
