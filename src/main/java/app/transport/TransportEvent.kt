package app.transport

import app.payload.EventPayload

/**
 * One event ready for transport, as SessionStateBinding's event builder (variant of the builder)
 * makes it in build(): the five required fields (transport name, encoded payload, event and uptime
 * millis, auto metadata) are checked there; the code, product id, pseudonymous id and both
 * experiment id arrays may be null.
 */
class TransportEvent(
    val transportName: String?,
    val code: Int?,
    val encodedPayload: EventPayload?,
    val eventMillis: Long?,
    val uptimeMillis: Long?,
    val autoMetadata: HashMap<String?, String?>?,
    val productId: Int?,
    val pseudonymousId: String?,
    val experimentIdsClear: ByteArray?,
    val experimentIdsEncrypted: ByteArray?
)
