package app.security2

/**
 * The check has stopped loading; it comes before the error event that ends the check, and the
 * screens close their loading dialog on it.
 */
object LoadingView : PasswordCheckResult()
