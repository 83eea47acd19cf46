package kz.garroro.websocket.api.model

import app.socket.SocketResponse

/**
 * A failure of a socket request: a timeout (message only), or an exception thrown while a
 * response was being handed on ([cause], with the [socketResponse] that was being delivered).
 */
class SocketException(
    message: String? = null,
    cause: Throwable? = null,
    val socketResponse: SocketResponse? = null,
) : Exception(message, cause)
