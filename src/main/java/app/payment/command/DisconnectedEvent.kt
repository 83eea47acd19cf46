package app.payment.command

/** The calls websocket is not connected: closed, or about to (re)connect. */
object DisconnectedEvent : SignalingEvent() {
    override fun toString(): String = "DisconnectedEvent"
}
