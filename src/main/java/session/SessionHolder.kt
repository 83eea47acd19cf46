package session

/**
 * Holds the session PostRunnable's final branch stops.
 */
class SessionHolder(
    @JvmField
    val session: ScanSession
)
