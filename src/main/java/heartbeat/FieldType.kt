package heartbeat

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The newer socket session's ping timer (TimeSyncSupplier variant 0): it ticks every [intervalMillis]
 * (the ping settings' seconds in milliseconds) into [onTick], the session's sendPing. [awaitingPong] is
 * set while a ping is unanswered; the response router (HostFragment kind 17, which takes this timer as
 * its ping manager) clears it on any response.
 */
class FieldType(
    @JvmField val intervalMillis: Long,
    @JvmField val onTick: Function0<*>,
) {
    @JvmField
    val awaitingPong = AtomicBoolean(false)
}
