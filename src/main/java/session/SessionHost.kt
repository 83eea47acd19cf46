package session

/** What a [SessionTracker] counts for: it holds the session's controller (a [SessionController]). */
interface SessionHost {
    val controller: Any
}
