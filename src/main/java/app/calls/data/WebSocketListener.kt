/*
 * Routes OkHttp socket callbacks to one of two owners chosen by kind: 0 means a WebSocketClient
 * for Janus calls, and any other value means a ChatWebsocketDataSource. For the call client it
 * sets the connected flag and emits ConnectedEvent, parsed messages or ConnectionFailedEvent; the
 * last of these wakes ConnectLoop to reconnect. For chat it keeps connected and retry-pending
 * flags so that status listeners hear of connect, reconnect and disconnect, and it passes messages
 * to a coroutine. A file-level parser turns Janus text into events.
 */
package app.calls.data

import app.chat.status.SocketConnected
import app.chat.status.SocketDisconnected
import app.chat.status.SocketReconnected
import app.chat.websocket.ChatWebsocketDataSource
import app.chat.websocket.emitChatEvent
import app.featurecall.FeatureCallHolder
import app.janus.toJanusResponse
import app.json.JSObject as JSONObject
import app.payment.command.ConnectedEvent
import app.payment.command.ConnectionFailedEvent
import app.payment.command.ErrorEvent
import app.payment.command.MessageCommand
import app.payment.command.MessageReceivedEvent
import ds.BackgroundTask
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket

internal class WebSocketListener(private val client: BackgroundTask, private val kind: Int) : okhttp3.WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind and the client's real type do not
                // match.
                val d = client as WebSocketClient
                d.isConnected = true
                d.events.tryEmit(ConnectedEvent)
                FeatureCallHolder.errorLogger.debug("Websocket connection established; attempts=${d.attempts}")
            }
            else -> {
                val chat = client as ChatWebsocketDataSource
                // An open while already connected is ignored.
                if (!chat.isConnected) {
                    // retryPending is set by onFailure, so an open after a drop reports
                    // SocketReconnected and then SocketConnected.
                    if (chat.retryPending) {
                        chat.statusListener?.invoke(SocketReconnected)
                        chat.logger.onLazyValue { "Websocket reconnected" }
                    }
                    chat.retryPending = false
                    chat.isConnected = true
                    chat.statusListener?.invoke(SocketConnected)
                    chat.logger.onLazyValue { "Websocket connected" }
                }
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        when (kind) {
            0 -> {
                FeatureCallHolder.errorLogger.debug("Event received: $text")
                // Text that cannot be parsed yields null and produces no event.
                val message = text.toJanusEvent()
                if (message != null) {
                    (client as WebSocketClient).events.tryEmit(message)
                }
            }
            else -> {
                val chat = client as ChatWebsocketDataSource
                // Handling runs in the chat's coroutine scope rather than on the OkHttp callback
                // thread.
                chat.coroutineScope.launch { chat.emitChatEvent(text) }
                chat.logger.onLazyValue { "Message received: $text" }
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        when (kind) {
            0 -> {
                val d = client as WebSocketClient
                d.isConnected = false
                d.events.tryEmit(ConnectionFailedEvent)
                FeatureCallHolder.errorLogger.logError("Websocket connection failed")
            }
            else -> {
                val chat = client as ChatWebsocketDataSource
                // Only the first failure after a connection clears the flag, marks a retry and
                // notifies; later failures change nothing.
                if (chat.isConnected) {
                    chat.isConnected = false
                    chat.retryPending = true
                    chat.statusListener?.invoke(SocketDisconnected)
                    chat.logger.logError("Websocket connection failed")
                }
            }
        }
    }
}

/** Parses a Janus gateway message; returns null when it can't be parsed. */
private fun String.toJanusEvent(): MessageReceivedEvent? = runCatching {
    val json = JSONObject(this)
    val errorJson = json.optObject("error")
    val dataJson = json.optObject("data")
    // An error object wins over data: {"error":{"code":5,"msg":"x"}} gives ErrorEvent(5, "x").
    // With data, the nested data field goes to toJanusResponse, and a null result gives null. With
    // neither key the result is ErrorEvent(-1). Any exception on the way makes the whole function
    // return null.
    when {
        errorJson != null -> {
            val code = errorJson.getInt("code")
            val message = errorJson.optString("msg")
            ErrorEvent(code, message)
        }
        dataJson != null -> dataJson.opt("data").toJanusResponse()
            ?.let(::MessageCommand)
        else -> ErrorEvent(
            code = -1,
            message = "Failed to parse response"
        )
    }
}.getOrNull()
