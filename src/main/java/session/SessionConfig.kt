package session

/** AppBootstrap's name for the crash reporter settings' session limits. */
typealias SessionConfig = sessions.SessionLimits
