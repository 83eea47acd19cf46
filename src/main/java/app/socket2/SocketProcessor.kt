package app.socket2

import app.delegate.SocketManagerDelegate
import app.prefs.SocketPrefs
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * What the newer socket manager hands its frames to (WebSocketManager.listener, built with the manager, its
 * delegate and its stored values; app.socket3.WebSocketListener takes it as its socketProcessor,
 * ConnectionWatchdog as its processor): the [manager] it belongs to, the [dispatcher] each parsed response
 * goes to, the socket's stored values [seenIds] (the ids of the last messages received), and the
 * [pongReceived] flag, which any pong or text frame clears and which ConnectionWatchdog reads one ping
 * interval later (still set: the server stayed silent, so it reconnects).
 */
class SocketProcessor(
    @JvmField val manager: WebSocketManager,
    @JvmField val dispatcher: SocketManagerDelegate,
    @JvmField val seenIds: SocketPrefs,
) {
    @JvmField val pongReceived = AtomicBoolean(false)

    /** Where the keepalive tick launches its ConnectionWatchdog after each ping. */
    // Chosen: no caller tells its dispatcher; IO, as the app's other long-lived scopes (AppConfigManager, EventUploader) are built.
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
