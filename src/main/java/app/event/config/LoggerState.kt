package app.event.config

/**
 * The analytics logger's state, which the channels pass to their uploaders: [StateInitial] until
 * set, [StateActive] (uploads run), [StateInactive] (uploads pause) or [StateOff] (the running
 * upload is cancelled).
 */
sealed class LoggerState

object StateInitial : LoggerState() {
    override fun toString(): String = "StateInitial"
}

object StateActive : LoggerState() {
    override fun toString(): String = "StateActive"
}

object StateInactive : LoggerState() {
    override fun toString(): String = "StateInactive"
}

object StateOff : LoggerState() {
    override fun toString(): String = "StateOff"
}

/** The same states under the names the uploaders use. */
typealias LoggerStateInitial = StateInitial
typealias LoggerStateActive = StateActive
typealias LoggerStateIdle = StateInactive
typealias LoggerStateStopped = StateOff
