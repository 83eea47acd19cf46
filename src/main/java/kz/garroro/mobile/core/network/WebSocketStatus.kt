/*
 * Closed set of web-socket states, with disconnection split by cause: connect error, SSL error or
 * closed socket.
 */
package kz.garroro.mobile.core.network

sealed class WebSocketStatus {

    sealed class Disconnected : WebSocketStatus() {

        object ConnectError : Disconnected()

        object SslError : Disconnected()

        object SocketClosed : Disconnected()
    }

    object Connected : WebSocketStatus()

    object Connecting : WebSocketStatus()
}
