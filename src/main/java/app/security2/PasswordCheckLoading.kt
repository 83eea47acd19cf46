package app.security2

/**
 * The password check has started; the screens show their loading dialog until the next result.
 */
object PasswordCheckLoading : PasswordCheckResult()
