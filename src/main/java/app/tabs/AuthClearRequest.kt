package app.tabs

/** A request to the user session (UserSession.handle) to clear the signed-in state of [type]. */
data class AuthClearRequest(val type: AuthClearType)
