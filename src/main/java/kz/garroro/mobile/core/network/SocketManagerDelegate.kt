/*
 * Callbacks a socket manager uses to vet handshake headers, decorate sockets, and report messages,
 * pongs and disconnection.
 */
package kz.garroro.mobile.core.network

import com.neovisionaries.ws.client.WebSocket

internal interface SocketManagerDelegate {
    fun validateConnection(headers: Map<String, List<String>>): ValidateConnectionResult
    fun applySocketHeader(socket: WebSocket): WebSocket
    fun onMessageReceived(message: MessageEnvelope)
    fun onPongReceived(pingType: PingType)
    fun onDisconnected()
}
