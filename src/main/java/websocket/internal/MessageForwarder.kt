/*
 * Wraps a SocketListener and turns each incoming response DTO into a SocketResponse before
 * delivering it. Exceptions thrown by onMessage are caught and passed to the same listener's
 * onError, wrapped in a SocketException that carries the response. Equality and hash follow the
 * wrapped listener, so two forwarders around one listener count as the same.
 */
package websocket.internal

import app.socket.SocketListener
import app.socket.SocketResponse
import app.socket.dto.SocketResponseDto
import kz.garroro.websocket.api.model.SocketException

class MessageForwarder(
    val observer: SocketListener
) {
    fun dispatch(message: SocketResponseDto) {
        val listener = observer
        val socketResponse = SocketResponse(
            event = message.event,
            data = message.data,
            error = message.error,
            requestId = message.requestId
        )
        // Only responses that carry data or an error are passed on
        if (message.error != null || message.data != null) {
            try {
                listener.onMessage(
                    socketResponse
                )
            } catch (e: Exception) {
                // onError is not guarded, so an exception thrown from it reaches the caller of
                // dispatch.
                listener.onError(
                    SocketException(
                        cause = e,
                        socketResponse = socketResponse
                    )
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is MessageForwarder) {
            val forwarder = other
            if (forwarder.observer == observer) {
                return true
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        return observer.hashCode()
    }
}
