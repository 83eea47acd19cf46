package heartbeat

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The newer socket session's ping timer (TimeSyncSupplier variant 0): its interval [intervalMillis]
 * (the ping settings' seconds in milliseconds) and its tick [onTick], the session's sendPing; nothing
 * schedules the ticks or sets [awaitingPong] yet. The response router (HostFragment kind 17, which takes
 * this timer as its ping manager) clears [awaitingPong] on any response.
 */
class FieldType(
    @JvmField val intervalMillis: Long,
    @JvmField val onTick: Function0<*>,
) {
    @JvmField
    val awaitingPong = AtomicBoolean(false)
}
