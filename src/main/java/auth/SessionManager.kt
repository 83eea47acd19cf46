package auth

import session.UserSessionEvents

/**
 * The session manager in the Koin root: its [userSessionEvents] drive the websocket watcher that
 * app.di.modules.KoinDefinitionFunction (definition 6) starts.
 */
interface SessionManager {
    /** The user's session changes: true when the user has logged out. */
    val userSessionEvents: UserSessionEvents
}
