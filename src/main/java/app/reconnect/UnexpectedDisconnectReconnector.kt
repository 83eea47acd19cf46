package app.reconnect

import app.socket2.WebSocketManager
import app.state.Disconnected
import app.state.SocketConnectionState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The newer socket manager's state machine ([WebSocketManager.reconnector]): it holds the manager's
 * connection state flow, which the socket listener moves on connect, connect errors and disconnects,
 * and the uptime at which the manager's disconnect schedules the next connect ([nextConnectAt]).
 */
class UnexpectedDisconnectReconnector(
    @JvmField val manager: WebSocketManager,
    @JvmField val stateFlow: MutableStateFlow<*>,
) {
    /** Uptime millis of the next connect, set by [WebSocketManager.disconnect] before it connects. */
    @JvmField
    var nextConnectAt: Long = 0L

    /** Sets the connection state. */
    fun update(state: SocketConnectionState) {
        @Suppress("UNCHECKED_CAST")
        (stateFlow as MutableStateFlow<Any?>).value = state
    }

    /** The socket closed: the state becomes [Disconnected]. */
    fun markDisconnected() {
        update(Disconnected)
    }
}
