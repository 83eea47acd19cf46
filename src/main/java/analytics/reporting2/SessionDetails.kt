package analytics.reporting2

/**
 * Holds the identifier of a session.
 */
data class SessionDetails(val sessionId: String)
