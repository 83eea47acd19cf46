package app.endpoint

import api.config.ApiEndpoint

/**
 * Where the newer socket manager (app.socket2.WebSocketManager) reads its endpoint from: [getConfig] gives
 * the socket's endpoint, whose absoluteUrl it connects to and whose header names and default headers it
 * sends.
 */
interface EndpointProvider {
    fun getConfig(): ApiEndpoint
}
