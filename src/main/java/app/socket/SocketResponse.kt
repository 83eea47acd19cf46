package app.socket

import app.json.JSObject

/**
 * Every field is nullable, so the event, payload, error or request id may each be absent.
 */
data class SocketResponse(
    val event: String?,
    val data: JSObject?,
    val error: JSObject?,
    val requestId: String?,
)
