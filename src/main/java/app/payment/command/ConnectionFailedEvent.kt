package app.payment.command

/** The calls websocket failed (the listener's onFailure); the connect loop then tries again. */
object ConnectionFailedEvent : SignalingEvent() {
    override fun toString(): String = "ConnectionFailedEvent"
}
