package app.payment.command

/** The calls websocket opened (the listener's onOpen). */
object ConnectedEvent : SignalingEvent() {
    override fun toString(): String = "ConnectedEvent"
}
