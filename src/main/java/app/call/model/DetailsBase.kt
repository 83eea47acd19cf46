package app.call.model

/**
 * Call quality figures reported with the "Finish" call event; each block is null when its stats were not
 * collected.
 */
data class DetailsBase(
    val inboundStats: InboundStats?,
    val connectionStats: ConnectionStats?,
    val remoteStats: RemoteStats?,
) {
    data class InboundStats(
        val durationInSec: Long,
        val totalInterruptionDuration: Float,
        val interruptionCount: Long,
        val packetsReceived: Long,
    )

    data class ConnectionStats(val totalRtt: Float)

    data class RemoteStats(val packetsLost: Long)
}
