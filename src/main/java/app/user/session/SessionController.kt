package app.user.session

/**
 * The session under the name its closers use (closeSession).
 */
typealias SessionController = UserSession
