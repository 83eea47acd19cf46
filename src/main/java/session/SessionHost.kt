package session

/** What a [SessionTracker] counts for: it holds the session's controller (the session controller). */
interface SessionHost {
    val controller: Any
}
