package app.log2

/**
 * Immutable value holding a session id, a timestamp and extra custom keys whose values may be
 * null.
 */
data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, Any?>
)
