/*
 * Prefixes the message with fixed text; a null message prints as "null".
 */
package kz.garroro.mobile.calls.domain.models.exceptions

class CallPeerConnectionException(message: String?) : Exception("WebRTC peer connection failed: $message")
