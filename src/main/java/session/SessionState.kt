package session

/**
 * The user's session as the QR payment targets and QrPaymentFlow check it before they go on:
 * without an active session they authorize first. app.user.session.UserSession is the one
 * implementation (its [hasActiveSession] / [isAuthorized]: a user is signed in).
 */
interface SessionState {

    fun hasActiveSession(): Boolean

    fun isAuthorized(): Boolean
}
