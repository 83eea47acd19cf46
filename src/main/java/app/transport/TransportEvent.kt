package app.transport

import app.payload.EventPayload

/**
 * One event for the transport, as the builder in `app.core.SessionStateBinding.build()` makes it
 * once its five required fields (transport name, payload, event and uptime millis, metadata) are
 * set; the rest are optional.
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
    val experimentIdsEncrypted: ByteArray?,
)
