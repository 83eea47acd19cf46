package app.event.config

/**
 * How a channel's events reach the server: in batches over HTTP ([DefaultCommunication]) or over
 * the web socket ([WebSocketCommunication], config "communicationType": "websocket").
 */
sealed class CommunicationType

/** Batches of events posted to the channel's batch URL. */
object DefaultCommunication : CommunicationType() {
    override fun toString(): String = "DefaultCommunication"
}

/** Events sent over the web socket. */
object WebSocketCommunication : CommunicationType() {
    override fun toString(): String = "WebSocketCommunication"
}
