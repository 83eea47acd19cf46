package state

/**
 * Holds the time of the last accepted tap for the one-second click throttles
 * (app.timer.ThrottleAction, TimestampConsumer): read before a tap is let through, set to the tap's
 * time when it is.
 */
interface TimeSource {
    var time: Long
}
