/*
 * Keeps one WebSocket connection alive for the app. It retries failed connection attempts until a
 * deadline, checks liveness with ping/pong, and sends and receives JSON messages. Public calls go
 * either to StateMachine, which owns the status observable, the connect deadline and the retry
 * timer, or to Processor, which owns the pong timer and the text and ping traffic.
 * WebSocketAdapterImpl receives library callbacks and schedules them onto the actor before they
 * touch either object. open() must start a connection before sends have any effect, because sends
 * on a missing or closed socket are only logged.
 */
package kz.garroro.mobile.core.network

import android.os.SystemClock
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import java.io.UnsupportedEncodingException
import java.net.URI
import java.nio.charset.Charset
import java.security.cert.CertificateException
import javax.net.ssl.SSLException
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.utils.json.JSObject

internal class NetworkSocketManager(
    private val actor: Actor,
    url: String,
    private val delegate: SocketManagerDelegate,
    private val timeouts: SocketTimeoutConfigs
) {
    private val log = Log(this)

    /**
     * Websocket url
     */
    var url: String = url
    private val processor = Processor()
    private val state = StateMachine()

    // status handling
    private val statusMutable = ScalarMutable<WebSocketStatus>(WebSocketStatus.Disconnected.SocketClosed)
    /**
     * Starts as Disconnected.SocketClosed, so the first open() always takes the connect branch.
     */
    val status: ScalarObservable<WebSocketStatus> = statusMutable.observable

    /**
     * Holds the most recent socket; it is replaced on each connect and never set back to null, so
     * later sends may find a closed socket here.
     */
    private var webSocket: WebSocket? = null

    fun sendMessage(message: MessageEnvelope) {
        processor.sendText(message.toJSObject().toString())
    }

    fun sendPing(pingType: PingType) {
        processor.sendPing(pingType)
    }

    /**
     * Ignored while a connection attempt is running; otherwise it drops the current socket and
     * starts a new attempt with a fresh deadline.
     */
    fun open() {
        state.onConnect()
    }

    /**
     * Notifies the delegate and sets SocketClosed even when the manager is already disconnected.
     */
    fun close() {
        state.setDisconnected(WebSocketStatus.Disconnected.SocketClosed)
    }

    private fun disconnect() {
        // Listeners are removed first so that late callbacks from this socket cannot change the
        // state machine; if the socket is still open, the library's disconnect is called on it
        // after socketDelayCloseMillis.
        webSocket?.run {
            clearListeners()
            if (isOpen) {
                actor.executeAfter(timeouts.socketDelayCloseMillis) {
                    disconnect()
                }
            }
        }
    }

    private fun connect(connectDeadline: Long) {
        // Each attempt gets the time left until the shared deadline, clamped at zero; for example,
        // a deadline of 10,000 ms uptime with the clock now at 7,500 gives a 2,500 ms timeout, so
        // later retries get less time.
        val timeout = (connectDeadline - SystemClock.uptimeMillis()).coerceAtLeast(0L).toInt()
        log.info("connect url=$url, timeout=$timeout")

        try {
            // connectAsynchronously returns at once, and the outcome arrives through the adapter
            // callbacks; only errors thrown while building the socket reach the catch below.
            webSocket = WebSocketFactory()
                .setSSLSocketFactory(GarroroTLSSocketFactory)
                .createSocket(URI(url), timeout)
                .applyConnectHeaders()
                .addListener(WebSocketAdapterImpl())
                .connectAsynchronously()
        } catch (e: Exception) {
            log.error(Exception("Failed to open socket to url $url:", e))

            // These errors end the attempt through setDisconnected, without retries: a
            // CertificateException cause gives SslError, and anything else gives ConnectError.
            if (e.cause is CertificateException) {
                log.error(Exception("Socket certificate error", e))
                state.setDisconnected(WebSocketStatus.Disconnected.SslError)
            } else {
                state.setDisconnected(WebSocketStatus.Disconnected.ConnectError)
            }
        }
    }

    private fun WebSocket.applyConnectHeaders(): WebSocket {
        return delegate.applySocketHeader(this)
    }

    private inner class WebSocketAdapterImpl : WebSocketAdapter() {
        override fun onConnected(socket: WebSocket, headers: MutableMap<String, MutableList<String>>) {
            actor.schedule {
                // ALLOW marks the socket Connected, DENY ends the attempt without a retry, and any
                // other result leaves the status at Connecting until a later error or open().
                when (delegate.validateConnection(headers)) {
                    ValidateConnectionResult.ALLOW -> state.onConnected()
                    ValidateConnectionResult.DENY -> state.setDisconnected(WebSocketStatus.Disconnected.ConnectError)
                    else -> {}
                }
            }
        }

        override fun onPongFrame(websocket: WebSocket?, frame: WebSocketFrame) {
            actor.schedule {
                processor.onPong(frame.payload)
            }
        }

        override fun onTextMessage(websocket: WebSocket?, text: String?) {
            // Null text frames are dropped before scheduling.
            text ?: return
            actor.schedule {
                processor.onMessage(text)
            }
        }

        override fun onDisconnected(
            websocket: WebSocket?,
            serverCloseFrame: WebSocketFrame?,
            clientCloseFrame: WebSocketFrame?,
            closedByServer: Boolean
        ) {
            log.warn("Socket disconnected: closedByServer=$closedByServer")
            // This goes through onConnectError, so a drop while Connected becomes SocketClosed,
            // while a drop during connecting leads to a retry.
            actor.schedule {
                state.onConnectError()
            }
        }

        override fun onConnectError(socket: WebSocket, exception: WebSocketException) {
            log.warn("Socket connect error: message=${exception.message}")
            // An SSL cause ends the attempt at once, whereas other connect errors are retried
            // until the deadline.
            if (exception.cause is SSLException) {
                log.error(Exception("Socket SSL error", exception))
                actor.schedule {
                    state.setDisconnected(WebSocketStatus.Disconnected.SslError)
                }
            } else {
                actor.schedule {
                    state.onConnectError()
                }
            }
        }

        /**
         * Only logs; state changes come from onDisconnected and onConnectError.
         */
        override fun onError(websocket: WebSocket?, cause: WebSocketException?) {
            log.warn("Socket error: message=${cause?.message}")
        }
    }

    private inner class Processor {
        /**
         * The pending pong timeout; any pong or incoming message cancels it.
         */
        private var pongTimer: Cancellable = Cancelled

        fun onMessage(text: String) {
            // Any incoming message counts as proof of liveness, even one that fails to parse.
            pongTimer.cancel()
            try {
                // Requires the requestId, action and message keys; a missing key or bad JSON is
                // logged and the message is dropped.
                val data = JSObject(text)
                val requestId = data.getString("requestId")
                val action = data.getString("action")
                val message = data.getJSObject("message")
                log.info("onMessage: action=$action, requestId=$requestId, message=$message")
                delegate.onMessageReceived(
                    MessageEnvelope(
                        action,
                        requestId,
                        message,
                        null,
                        locale = LocaleManager.locale,
                        phoneCallState = metaPhoneCallState
                    )
                )
            } catch (e: Exception) {
                log.error(Exception("Failed to parse server message", e))
            }
        }

        fun sendPing(pingType: PingType) {
            webSocket?.run {
                if (isOpen) {
                    pongTimer.cancel()
                    // Replaces any earlier timeout; if no pong or message arrives within
                    // pingTimeoutMillis, the state machine treats the connection as failed.
                    pongTimer = actor.executeAfter(timeouts.pingTimeoutMillis) {
                        log.info("Pong timeout")
                        this@NetworkSocketManager.state.onConnectError()
                    }
                    // The payload is a single byte holding pingType.value, truncated to its low 8
                    // bits by toByte.
                    val payload = ByteArray(1) { index -> pingType.value.toByte() }
                    sendPing(payload)
                    log.info("Ping was sent, payload=${payload.toList()}")
                } else {
                    log.error(Exception("Socket is closed while sending ping"))
                }
            }
        }

        fun onPong(payload: ByteArray?) {
            log.info("Received pong, payload=${payload?.toList()}")
            pongTimer.cancel()
            // The first payload byte is mapped back to a PingType; a null or empty payload, or a
            // null mapping, falls back to CHECK_CONNECTION.
            delegate.onPongReceived(payload?.firstOrNull()?.let { PingType.fromIntValue(it.toInt()) } ?: PingType.CHECK_CONNECTION)
        }

        @Suppress("DEPRECATION")
        fun sendText(text: String) {
            log.info("sendText: $text")
            webSocket?.run {
                if (isOpen) {
                    try {
                        val charset = Charset.forName("UTF-8")
                        val bytes = text.toByteArray(charset)
                        val length = bytes.size

                        // The JSON is sent as binary frames, not text frames; payloads up to
                        // FRAME_LENGTH bytes go out as one frame.
                        if (length <= FRAME_LENGTH) {
                            sendBinary(bytes)
                        } else {
                            val targetLength = FRAME_LENGTH

                            // Larger payloads are fragmented. For 2,500 bytes, a binary frame
                            // carries bytes 0–1023 with fin false, then a continuation frame
                            // carries 1024–2047 (end 2048 < 2500, so fin false), then a
                            // continuation frame carries 2048–2499, 452 bytes, with fin true.
                            val firstPayload = ByteArray(targetLength)
                            System.arraycopy(bytes, 0, firstPayload, 0, targetLength)
                            sendBinary(firstPayload, false)

                            var n: Int = FRAME_LENGTH

                            while (n < bytes.size) {
                                val end = n + targetLength
                                // fin is computed from the unclamped end, so the last fragment is
                                // flagged even when it is shorter than FRAME_LENGTH; exactly 2,048
                                // bytes gives end 2048 and fin true on the second frame.
                                val fin = end >= bytes.size
                                val currentTargetLength: Int = kotlin.math.min(
                                    targetLength,
                                    bytes.size - n
                                )
                                val payload = ByteArray(currentTargetLength)
                                System.arraycopy(bytes, n, payload, 0, currentTargetLength)
                                sendContinuation(payload, fin)

                                n = end
                            }

                        }
                    } catch (e: UnsupportedEncodingException) {
                        log.error(Exception("Unexpected IO exception", e))
                    }
                } else {
                    log.error(Exception("Socket is closed while sending message"))
                }
            }
        }
    }

    private inner class StateMachine {
        /**
         * The uptime in ms after which connect errors stop retrying; it is -1 until the first
         * onConnect.
         */
        private var connectDeadline = -1L

        /**
         * Only one retry is pending at a time, so when onConnectError and onDisconnected both fire
         * for one failed attempt, a single retry is scheduled.
         */
        private var reconnectTimer: Cancellable = Cancelled

        fun onConnect() {
            log.info("State.onConnect: status=${status.data}")
            when (status.data) {
                is WebSocketStatus.Connecting -> {
                }

                is WebSocketStatus.Connected, is WebSocketStatus.Disconnected -> {
                    // The old socket's listeners are removed before the new attempt, so its
                    // callbacks cannot affect the new state.
                    disconnect()
                    statusMutable.data = WebSocketStatus.Connecting
                    connectDeadline = SystemClock.uptimeMillis() + timeouts.connectTimeoutMillis
                    openSocket()
                }
            }
        }

        fun onConnected() {
            log.info("State.onConnected: status=${status.data}")
            // A Connected signal from an unexpected state is logged but still applied.
            if (status.data != WebSocketStatus.Connecting) {
                log.warn("Unexpected state change ${status.data} to ${WebSocketStatus.Connected::class.simpleName}")
            }
            statusMutable.data = WebSocketStatus.Connected
        }

        fun onConnectError() {
            log.info("State.onConnectError from state ${status.data}")
            when (status.data) {
                is WebSocketStatus.Connected -> {
                    disconnect()
                    statusMutable.data = WebSocketStatus.Disconnected.SocketClosed
                }

                is WebSocketStatus.Connecting -> {
                    // With connectTimeoutMillis 10,000 and reconnectDelayMillis 1,000, each error
                    // before the deadline schedules another attempt 1 s later; after the deadline
                    // the status becomes ConnectError.
                    if (connectDeadline > SystemClock.uptimeMillis()) {
                        if (reconnectTimer.isDone()) {
                            reconnectTimer = actor.executeAfter(timeouts.reconnectDelayMillis) {
                                openSocket()
                            }
                        }
                    } else {
                        // Unlike setDisconnected, this path and the Connected path above do not
                        // call delegate.onDisconnected.
                        disconnect()
                        statusMutable.data = WebSocketStatus.Disconnected.ConnectError
                    }
                }

                is WebSocketStatus.Disconnected -> {
                    log.warn("Unexpected connect error while ${WebSocketStatus.Disconnected::class.simpleName}")
                }
            }
        }

        /**
         * The parameter shadows the outer status property, so the current value is read through
         * the qualified this.
         */
        fun setDisconnected(status: WebSocketStatus.Disconnected) {
            log.warn("State.setDisconnected: status=${this@NetworkSocketManager.status.data}, new status=$status")
            disconnect()
            delegate.onDisconnected()
            statusMutable.data = status
        }

        /**
         * Reads the current connectDeadline, so retries scheduled by onConnectError share the
         * deadline set in onConnect.
         */
        private fun openSocket() {
            log.info("State.openSocket")
            connect(connectDeadline)
        }
    }

    /**
     * FRAME_LENGTH is the fragment size, in bytes, that sendText uses to split outgoing payloads.
     */
    private companion object {
        @Deprecated("Fixed frame length")
        private const val FRAME_LENGTH = 1024
    }
}
