package sessions

/**
 * The session part of the crash reporter's settings: how many custom exception events one
 * session keeps ("max_custom_exception_events", 8 by default) and how many complete sessions are
 * kept.
 */
class SessionLimits(
    @JvmField val maxCustomExceptionEvents: Int,
    @JvmField val maxCompleteSessionsCount: Int,
)
