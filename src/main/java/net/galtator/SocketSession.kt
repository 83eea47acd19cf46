package net.galtator

import app.concurrent.CallbackDispatcher
import app.config.SocketConfigs
import app.config4.ReferenceFunctionAdapter
import app.connectivity.NetworkMonitor
import app.markers4.ScreenMarker
import app.prefs.SocketPrefs
import app.socket.SocketRequest
import app.socket2.WebSocketManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import socket.SubscriptionManager

/**
 * The newer layer's socket session: one request client over one WebSocket, a ping timer that keeps
 * it alive, and the server time taken from its responses.
 *
 * The ping timer and the socket manager are built lazily by [TimeSyncSupplier] (variant 0 and 1);
 * the timer ticks into [sendPing], and the manager's dispatcher hands each response's server time
 * to [updateServerTime].
 */
open class SocketSession(
    @JvmField val client: SubscriptionManager,
    @JvmField val config: SocketConfigs,
    @JvmField val listener: SocketPrefs,
    val networkMonitor: NetworkMonitor,
) : ScreenMarker {

    @JvmField val pingTimer: Lazy<Any?> = lazy(TimeSyncSupplier(this, 0))

    @JvmField val socketManager: Lazy<Any?> = lazy(TimeSyncSupplier(this, 1))

    /** The same client, under the name the log sender uses for it. */
    val emitter: SubscriptionManager get() = client

    /** The connection as the keepalive tick reads it: the socket manager's state. */
    val connection: Connection = Connection()

    /** The latest server times, newest kept for a collector that comes late. */
    val holder: ServerTimeChannel = ServerTimeChannel()

    /** Where [updateServerTime] sends; the same channel [holder] exposes. */
    val outgoing: ServerTimeChannel get() = holder

    fun send(request: SocketRequest) = client.sendAsync(request, null)

    fun sendPing() {
        CallbackDispatcher(0, this, SocketSession::class.java, "sendPing", "sendPing()V", 0, 2).invoke()
    }

    fun updateServerTime(serverTime: String?) {
        ReferenceFunctionAdapter(25, this).invoke(serverTime)
    }

    inner class Connection {
        val state: StateFlow<*> get() = (socketManager.value as WebSocketManager).connectionState
    }

    class ServerTimeChannel {
        private val times = MutableSharedFlow<String?>(replay = 1, extraBufferCapacity = 16)

        val flow: SharedFlow<String?> get() = times

        fun send(serverTime: String?) {
            times.tryEmit(serverTime)
        }
    }
}
