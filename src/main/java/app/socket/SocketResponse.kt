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
    /** The server's time when it sent the response, read by the newer client's response router. */
    val serverTime: String? = null,
    /** The channels the response is published on; listeners subscribed to any of them receive it. */
    val channels: List<String>? = null,
) {
    /** The response's type: its event, under which the newer client's listeners subscribe. */
    val type: String? get() = event
}
