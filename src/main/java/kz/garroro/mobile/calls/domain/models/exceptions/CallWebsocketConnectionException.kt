/*
 * Prefixes the message with websocket text; a null message prints as "null".
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallWebsocketConnectionException(message: String?) : Exception("Websocket connection error: $message")
