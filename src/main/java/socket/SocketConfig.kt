package socket

/**
 * The newer socket client's timings as its config JSON gives them (JsonModelParser kind 11 reads
 * them, each with its default): the ping interval in seconds, the other timings in milliseconds.
 */
data class SocketConfig(
    val pingIntervalSec: Long,
    val pingTimeoutMillis: Long,
    val socketDelayCloseMillis: Long,
    val reconnectDelayMillis: Long,
    val connectionTimeoutMillis: Long,
)
