package app.auth6

/**
 * The user's session as the session repository emits it: [Opened] when a user signs in (with the
 * configurations it brought), [Closed] when the session ends (with its reason).
 */
abstract class SessionState
