/*
 * Opens, tags and tears down one WebSocket connection and sends text messages over it. The
 * constructor creates a state flow that starts at Disconnected, gives its mutable side to an
 * UnexpectedDisconnectReconnector and exposes a read-only view as connectionState. connect builds
 * the socket from the endpoint config, adds headers, attaches a WebSocketListener joining the
 * reconnector and SocketProcessor, and connects asynchronously, reporting failures to the
 * reconnector as states. From Connected or Failed, disconnect drops the old socket and calls
 * connect again with a deadline pushed out by the configured reconnect delay.
 */
package app.socket2

import android.os.SystemClock
import app.config.SocketConfigs
import app.delegate.SocketManagerDelegate
import app.endpoint.EndpointProvider
import app.input.FlowFactory
import kotlinx.coroutines.flow.StateFlow as ImageStateHolder
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow as MutableStateFlow2
import app.socket.dto.SocketRequestDto as SocketMessage
import app.prefs.SocketPrefs
import app.reconnect.UnexpectedDisconnectReconnector
import network.HttpClientProvider
import app.settings.ConfigHolder
import app.socket3.TlsSocketFactory
import app.socket3.WebSocketListener
import app.state.CertificateFailure
import app.state.Connected
import app.state.Connecting
import app.state.Disconnected
import app.state.Failed
import app.state.ReconnectData
import app.state.SocketConnectionState
import app.util.ListUtils2
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketFactory
import java.net.URI
import java.security.cert.CertificateException
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max

class WebSocketManager(
    socketManagerDelegate: SocketManagerDelegate,
    val socketConfigs: SocketConfigs,
    val socketPrefs: SocketPrefs
) {
    /**
     * Null until connect succeeds and replaced on each later connect; sendMessage does nothing
     * while it is null.
     */
    var socket: WebSocket? = null
    val connectionState: ImageStateHolder<*>
    val reconnector: UnexpectedDisconnectReconnector
    val listener: SocketProcessor

    init {
        val stateHolder = FlowFactory.create(Disconnected)
        connectionState = stateHolder.asStateFlow()
        reconnector = UnexpectedDisconnectReconnector(this, stateHolder)
        listener = SocketProcessor(this, socketManagerDelegate, socketPrefs)
    }

    fun addHeaders(socket: WebSocket) {
        val socketConfigs = this.socketConfigs
        val headers = ((socketConfigs.holder as ConfigHolder).provider as EndpointProvider).getConfig()
        // The header names come from the endpoint config, or from the fallback list when the
        // config gives none.
        val headerArray = (headers.headerNames ?: socketConfigs.fallbackHeaders as List<String>).toTypedArray()
        // The header names resolved to values by the app's HTTP client, as WidgetBinding.toHeadersMap does
        val headersMap = HttpClientProvider
            .httpClient()
            .buildHeaderMap(*headerArray)

        val defaultHeaders = headers.defaultHeaders ?: emptyMap()

        // A key present in both maps takes the defaultHeaders value, and X-LastMessageId then
        // overwrites any header of that name.
        val allHeaders = (headersMap + defaultHeaders).toMutableMap<String, String?>()
        allHeaders["X-LastMessageId"] = ListUtils2.elementOrNull(socketPrefs.getLastMessageId())

        // Dropping null values means X-LastMessageId is left out, not sent empty, when
        // elementOrNull yields null.
        val presentHeaders = allHeaders.filterValues { it != null }
        presentHeaders.toString()
        presentHeaders.forEach { socket.addHeader(it.key, it.value) }
    }

    fun connect(connectMinTS: Long) {
        // Milliseconds left until connectMinTS, clamped at zero and passed as createSocket's
        // timeout argument. A deadline 3000 ms ahead gives 3000, and a deadline already past gives
        // 0.
        val delay = max(connectMinTS - SystemClock.uptimeMillis(), 0L).toInt()
        val holder = socketConfigs.holder as ConfigHolder
        (holder.provider as EndpointProvider).getConfig()
        try {
            val socket = WebSocketFactory().setSSLSocketFactory(TlsSocketFactory)
                .createSocket(URI((holder.provider as EndpointProvider).getConfig().absoluteUrl), delay)
            addHeaders(socket)
            // The listener is attached before connecting so it sees the new connection's events.
            // The field holds the socket returned by connectAsynchronously.
            this.socket = socket.addListener(WebSocketListener(reconnector, listener)).connectAsynchronously()
        } catch (e: Exception) {
            (holder.provider as EndpointProvider).getConfig()
            e.localizedMessage
            // A CertificateException wrapped as the cause becomes CertificateFailure. Any other
            // exception, including a malformed URI, becomes ReconnectData.
            if (e.cause is CertificateException) {
                reconnector.update(CertificateFailure)
            } else {
                reconnector.update(ReconnectData)
            }
        }
    }

    fun disconnect() {
        val reconnector = this.reconnector
        val manager = reconnector.manager as WebSocketManager
        val stateFlow = reconnector.stateFlow as MutableStateFlow2<*>
        val value = stateFlow.value as SocketConnectionState
        // While Connecting nothing is done, so a reconnect already under way is not started twice.
        // Any state other than Connecting, Connected or Failed throws.
        when {
            value == Connecting -> {
            }
            value is Connected || value is Failed -> {
                try {
                    val current = manager.socket
                    if (current != null) {
                        // Listeners are cleared first so that closing the old socket no longer
                        // reaches the listener built with the reconnector.
                        current.clearListeners()
                        if (current.isOpen) {
                            current.disconnect()
                        }
                    }
                    (stateFlow as MutableStateFlow2<Any?>).value = Connecting
                    // With reconnectDelay 3000 at uptime 10000 the stored deadline is 13000, which
                    // connect turns back into a delay of about 3000.
                    reconnector.nextConnectAt = SystemClock.uptimeMillis() + manager.socketConfigs.getSettings().reconnectDelay
                    manager.connect(reconnector.nextConnectAt)
                } catch (e: Throwable) {
                    // a failed reconnect attempt is ignored
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun sendMessage(message: SocketMessage) {
        message.toQueryString()
        // Does nothing when no socket has been created yet.
        socket?.sendText(message.toQueryString())
    }
}
